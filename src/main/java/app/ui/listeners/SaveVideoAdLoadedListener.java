/*
 * Shows the object passed to a(...) inside Activity_SaveVideo's goBackDialog. It hides that
 * dialog's tvLoadingAds text and fills the ad_unified_small layout through
 * AdHelper.populateSmallNativeAdView. The previous nativeAd gets a_7() before being replaced.
 * goBackDialog must be non-null and must already hold both views when this runs.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class SaveVideoAdLoadedListener implements k.f.b.b.a.l.i_2.a {
    public final Activity_SaveVideo video;

    public SaveVideoAdLoadedListener(Activity_SaveVideo video) {
        this.video = video;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 unifiedNativeAd) {
        if (video.nativeAd != null) {
            video.nativeAd.a_7();
        }

        video.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = video.goBackDialog.findViewById(R.id.fl_adplaceholder);
        video.goBackDialog.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) video.getLayoutInflater().inflate(R.layout.ad_unified_small, null);
        AdHelper.populateSmallNativeAdView(unifiedNativeAd, adView);
        // Clearing the frame first means repeated calls leave only one ad view in it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }
}
