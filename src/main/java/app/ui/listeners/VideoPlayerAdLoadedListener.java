/*
 * Shows the object passed to a(...) inside Activity_VideoPlayer's progressDialog. Unlike the other
 * screens, it hides tvLoadAds and fills the larger ad_unified_new layout through
 * AdHelper.populateNativeAdView. The previous nativeAd gets a_7() before being replaced.
 * progressDialog must be non-null and already hold both views.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class VideoPlayerAdLoadedListener implements k.f.b.b.a.l.i_2.a {
    public final Activity_VideoPlayer player;

    public VideoPlayerAdLoadedListener(Activity_VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 unifiedNativeAd) {
        // Skipped on the first call, while nativeAd is still null.
        if (player.nativeAd != null) {
            player.nativeAd.a_7();
        }

        player.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = player.progressDialog.findViewById(R.id.fl_adplaceholder);
        player.progressDialog.findViewById(R.id.tvLoadAds).setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) player.getLayoutInflater().inflate(R.layout.ad_unified_new, null);
        AdHelper.populateNativeAdView(unifiedNativeAd, adView);
        // Clearing the frame first means repeated calls leave a single ad view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
