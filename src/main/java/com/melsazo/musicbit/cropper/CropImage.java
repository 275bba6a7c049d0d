/*
 * Constants and the result type of the crop screen. Callers put a Bundle under
 * CROP_IMAGE_EXTRA_BUNDLE holding the source uri and a CropImageOptions, and read a
 * CropImage.ActivityResult back under CROP_IMAGE_EXTRA_RESULT.
 */
package com.melsazo.musicbit.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names of the crop screen's intent extras and its result.
 */
public final class CropImage {

    /**
     * The Bundle extra that holds the source and options below.
     */
    public static final String CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";

    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";

    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";

    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    /**
     * Result code when the image could not be loaded or cropped.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 96;

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private CropImage() {
    }

    /**
     * What the crop screen returns: the uri of the cropped file.
     */
    public static final class ActivityResult implements Parcelable {

        /**
         * Android rebuilds the result from a parcel through this CREATOR; it reads only the uri,
         * matching what writeToParcel writes.
         */
        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };

        /**
         * Null when the crop failed, since the crop screen passes a null uri together with its
         * error code.
         */
        public final Uri uri;

        public ActivityResult(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
