/*
 * Handles a tap on an effect thumbnail. It records the tapped position, chooses either a reset or
 * an effect filter, and two seconds later shows sourceBitmap or the chosen effect applied to a
 * fresh copy of it. The delayed task reads resetToSource and effectFilter when it runs, not when
 * it was posted, so it always uses the latest values left by any tap.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;

import app.helper.AdHelper;

public class ImageEditingFilterItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_ImageEditing activity;

    public ImageEditingFilterItemClickListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long l) {
        // The adapter highlight and selectedPosition both track the tapped position.
        activity.frameAdapter.selectedPosition = position;
        // Redraws the list so the adapter's highlight moves to the new position.
        activity.frameAdapter.notifyDataSetChanged();
        activity.selectedPosition = position;
        switch (position) {
            // Position 0 marks the image for a reset to sourceBitmap and leaves effectFilter as it
            // was.
            case 0: {
                activity.resetToSource = true;
                break;
            }
            // Positions 1 to 16 each choose one effect. Any higher position keeps the previous
            // effectFilter, which the delayed task then applies.
            case 1: {
                // Each effect filter is built anew on every tap from the application context.
                activity.effectFilter = AdHelper.firstEffectFilter(activity.getApplicationContext());
                break;
            }
            case 2: {
                activity.effectFilter = AdHelper.secondEffectFilter(activity.getApplicationContext());
                break;
            }
            case 3: {
                activity.effectFilter = AdHelper.thirdEffectFilter(activity.getApplicationContext());
                break;
            }
            case 4: {
                activity.effectFilter = AdHelper.fourthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 5: {
                activity.effectFilter = AdHelper.fifthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 6: {
                activity.effectFilter = AdHelper.sixthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 7: {
                activity.effectFilter = AdHelper.seventhEffectFilter(activity.getApplicationContext());
                break;
            }
            case 8: {
                activity.effectFilter = AdHelper.eighthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 9: {
                activity.effectFilter = AdHelper.ninthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 10: {
                activity.effectFilter = AdHelper.tenthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 11: {
                activity.effectFilter = AdHelper.eleventhEffectFilter(activity.getApplicationContext());
                break;
            }
            case 12: {
                activity.effectFilter = AdHelper.twelfthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 13: {
                activity.effectFilter = AdHelper.thirteenthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 14: {
                activity.effectFilter = AdHelper.fourteenthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 15: {
                activity.effectFilter = AdHelper.fifteenthEffectFilter(activity.getApplicationContext());
                break;
            }
            case 16: {
                activity.effectFilter = AdHelper.sixteenthEffectFilter(activity.getApplicationContext());
                break;
            }
        }

        // new Handler() binds to the calling thread's Looper, so the task runs on this click's UI
        // thread after 2000 ms, and quick taps each post their own task. Example: tap 0 and then
        // tap 3 within two seconds sets resetToSource and then effectFilter. The first task shows
        // sourceBitmap and clears the flag, and the second task applies effect 3.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.resetToSource) {
                    activity.galleryImage.setImageBitmap(activity.sourceBitmap);
                    // resetToSource is cleared after one use, so the next non-zero tap applies its
                    // filter.
                    activity.resetToSource = false;
                } else {
                    // Each run makes a new mutable ARGB_8888 copy of sourceBitmap, so the filter
                    // receives that copy and never sourceBitmap itself, and every effect starts
                    // from the source pixels.
                    activity.overlayBitmap = activity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    activity.galleryImage.setImageBitmap(activity.effectFilter.apply(activity.overlayBitmap));
                }
            }
        }, 2000);
    }
}
