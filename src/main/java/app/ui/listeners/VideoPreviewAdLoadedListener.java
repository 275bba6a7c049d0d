/*
 * Shows the object passed to a(...) in Activity_VideoPreview's own fl_adplaceholder frame and
 * hides tvLoadingAds. It fills ad_unified_small through AdHelper.populateSmallNativeAdView. The
 * activity's nativeAd field holds the current object, and the previous one gets a_7() before it is
 * replaced.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_VideoPreview;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class VideoPreviewAdLoadedListener implements k.f.b.b.a.l.i_2.a {
    public final Activity_VideoPreview preview;

    public VideoPreviewAdLoadedListener(Activity_VideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 unifiedNativeAd) {
        if (preview.nativeAd != null) {
            preview.nativeAd.a_7();
        }
        preview.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = preview.findViewById(R.id.fl_adplaceholder);
        preview.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) preview.getLayoutInflater().inflate(R.layout.ad_unified_small, null);
        AdHelper.populateSmallNativeAdView(unifiedNativeAd, adView);
        // Clearing the frame first means repeated calls leave only the newest ad view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
