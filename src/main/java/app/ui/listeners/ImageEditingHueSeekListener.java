/*
 * Re-applies the image's color filter whenever the hue bar moves. The filter is built from the
 * current progress of the brightness, contrast, saturation and hue bars together.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import app.image.filter.ImageFilters;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;

public class ImageEditingHueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_ImageEditing activity;

    public ImageEditingHueSeekListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress and fromUser arguments are ignored, so a programmatic setProgress also
        // refreshes the filter. setColorFilter replaces the previous filter rather than adding to
        // it.
        activity.galleryImage.setColorFilter(ImageFilters.createColorFilter(
                activity.brightnessSeekBar.getProgress(),
                activity.contrastSeekBar.getProgress(),
                activity.saturationSeekBar.getProgress(),
                activity.hueSeekBar.getProgress())
        );
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
