/*
 * Shows the object passed to a(...) in Activity_MyCreation's fl_adplaceholder frame and hides the
 * tvLoadingAds text. It fills the small ad_unified_small layout through
 * AdHelper.populateSmallNativeAdView. The activity's nativeAd field holds the current object, and
 * the previous one gets a_7() before it is replaced.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_MyCreation;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class MyCreationAdLoadedListener implements k.f.b.b.a.l.i_2.a {
    public final Activity_MyCreation creation;

    public MyCreationAdLoadedListener(Activity_MyCreation creation) {
        this.creation = creation;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 unifiedNativeAd) {
        // Skipped on the first call, while nativeAd is still null.
        if (creation.nativeAd != null) {
            creation.nativeAd.a_7();
        }

        creation.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = creation.findViewById(R.id.fl_adplaceholder);
        creation.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) creation.getLayoutInflater().inflate(R.layout.ad_unified_small, null);
        AdHelper.populateSmallNativeAdView(unifiedNativeAd, adView);
        // Clearing the frame first means repeated calls leave only the newest ad view in it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
