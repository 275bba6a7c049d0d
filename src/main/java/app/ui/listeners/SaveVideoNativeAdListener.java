/*
 * Implements k.f.b.b.a.l.i_2.a for Activity_SaveVideo: a(nativeAd) keeps the received object in
 * the activity's nativeAd field, hides tvLoadingAds, and puts an ad_unified_small view filled by
 * AdHelper.populateSmallNativeAdView into fl_adplaceholder.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_SaveVideo;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class SaveVideoNativeAdListener implements k.f.b.b.a.l.i_2.a {

    public final Activity_SaveVideo saveVideoActivity;

    public SaveVideoNativeAdListener(Activity_SaveVideo saveVideoActivity) {
        this.saveVideoActivity = saveVideoActivity;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 nativeAd) {
        // The previous object gets a_7() before the field is overwritten, so the activity keeps
        // only the newest one.
        if (saveVideoActivity.nativeAd != null) {
            saveVideoActivity.nativeAd.a_7();
        }
        saveVideoActivity.nativeAd = nativeAd;
        FrameLayout frameLayout = saveVideoActivity.findViewById(R.id.fl_adplaceholder);
        saveVideoActivity.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
        // It is inflated with a null parent, so the root's layout params from the XML are not
        // applied when it is added below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) saveVideoActivity.getLayoutInflater()
                .inflate(R.layout.ad_unified_small, null);
        AdHelper.populateSmallNativeAdView(nativeAd, adView);
        // Clearing first means repeated calls replace the shown view instead of stacking views.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
