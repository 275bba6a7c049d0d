package app.ui.listeners;

import android.widget.SeekBar;

import app.image.filter.ImageFilters;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;

/**
 * Rebuilds the full filter from all four bars, not just `progress`. This keeps the other three
 * adjustments when one bar moves.
 */
public class ImageEditingBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_ImageEditing activity;

    public ImageEditingBrightnessSeekListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The argument order must match the other three seek listeners, or the bars would
        // disagree.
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
