/*
 * Parcelable set of crop output options, passed to the crop screen inside the intent bundle. The
 * no-argument constructor gives the defaults, and the Parcel constructor restores a copy written
 * by writeToParcel.
 */
package com.melsazo.musicbit.cropper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of the crop screen: how and where the cropped image is written.
 */
public class CropImageOptions implements Parcelable {

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    public Bitmap.CompressFormat outputCompressFormat;

    /**
     * Compression quality, 0 to 100.
     */
    public int outputQuality;

    /**
     * Where the crop is written; null writes a new file in the cache folder.
     */
    public Uri outputUri;

    public CropImageOptions() {
        outputCompressFormat = Bitmap.CompressFormat.JPEG;
        outputQuality = 90;
        outputUri = null;
    }

    protected CropImageOptions(Parcel in) {
        // Fields are read in the order writeToParcel writes them: format name, quality, uri.
        // Changing one side without the other breaks unparceling.
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputQuality = in.readInt();
        outputUri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Throws IllegalArgumentException when an option is out of range.
     */
    public void validate() {
        // Both ends are allowed, so 0 and 100 pass and 101 throws.
        if (outputQuality < 0 || outputQuality > 100) {
            throw new IllegalArgumentException("Cannot set quality outside 0-100");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written as its name so valueOf can map it back on read.
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputQuality);
        dest.writeParcelable(outputUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
