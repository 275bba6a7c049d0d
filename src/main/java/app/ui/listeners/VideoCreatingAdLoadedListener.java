/*
 * Receives a loaded native ad for the back dialog and shows it in that dialog's ad placeholder,
 * hiding the loading text. The ad previously held in activity.nativeAd gets a_7() before it is
 * overwritten, so the field keeps only the newest ad.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class VideoCreatingAdLoadedListener implements k.f.b.b.a.l.i_2.a {
    public final Activity_VideoCreating activity;

    public VideoCreatingAdLoadedListener(Activity_VideoCreating activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 nativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd.a_7();
        }
        activity.nativeAd = nativeAd;
        FrameLayout adFrame = activity.backDialog.findViewById(R.id.fl_adplaceholder);
        activity.backDialog.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity
                .getLayoutInflater()
                .inflate(R.layout.ad_unified_small, null);
        AdHelper.populateNativeAdView(nativeAd, adView);
        // Clearing the frame first leaves a single ad view in it, even when several ads arrive one
        // after another.
        adFrame.removeAllViews();
        adFrame.addView(adView);
    }
}
