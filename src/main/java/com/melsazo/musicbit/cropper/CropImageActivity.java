/*
 * Activity hosting a CropImageView. onCreate reads the source uri and options from the intent's
 * bundle and starts loading the image. The done button calls cropImage, and the view's two
 * callbacks report back to this activity, which ends through finishWith or onBackPressed. A load
 * failure ends the screen at once, while a successful load leaves it open for the user to adjust
 * the crop window.
 */
package com.melsazo.musicbit.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melsazo.musicbit.videostatusmaker.R;

import java.io.File;
import java.io.IOException;

/**
 * The crop screen. Returns RESULT_OK with CROP_IMAGE_EXTRA_RESULT holding the cropped file's uri,
 * RESULT_CANCELED on cancel or back, and CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE on failure.
 */
public class CropImageActivity extends Activity
        implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropCompleteListener {

    public CropImageView cropImageView;

    public CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The listeners are set before setImageUriAsync so that a load or crop that finishes never
        // finds them unset.
        cropImageView.onSetImageUriCompleteListener = this;
        cropImageView.onCropCompleteListener = this;
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        // The bundle has to use the app's class loader so that getParcelable can rebuild
        // CropImageOptions.
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            // Missing options fall back to the defaults: JPEG at quality 90, written to the cache
            // folder.
            options = new CropImageOptions();
        }
        Uri source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImage();
            }
        });
        cropImageView.setImageUriAsync(source);
    }

    /**
     * Writes the crop window to options.outputUri, or to a new file in the cache folder.
     */
    public void cropImage() {
        Uri outputUri = options.outputUri;
        if (outputUri == null) {
            // The temp file's suffix follows the format: JPEG gives .jpg, PNG gives .png, and any
            // other format gives .webp.
            String ext = options.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                    : options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
            try {
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                // If the temp file can't be created, the screen ends with the error code instead
                // of starting a crop.
                finishWith(null, e);
                return;
            }
        }
        // The view ignores this call while no image is loaded or a crop is already running, so a
        // second tap on done does nothing.
        cropImageView.saveCroppedImageAsync(outputUri, options.outputCompressFormat,
                options.outputQuality);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error != null) {
            // Only failure is handled here; on success the image is already shown and the screen
            // waits for the user.
            finishWith(null, error);
        }
    }

    @Override
    public void onCropComplete(CropImageView view, CropImageView.CropImageResult result) {
        finishWith(result.uri, result.error);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWith(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri));
        // The result extra is always attached, so callers find it even on error, where its uri is
        // null.
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
