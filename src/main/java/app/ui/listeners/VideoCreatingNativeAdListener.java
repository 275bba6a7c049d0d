/*
 * Receives a k.f.b.b.a.l.i_2 for Activity_VideoCreating and shows it inside creatingDialog. It
 * hides tvLoadAds, inflates ad_unified_new, fills it through AdHelper.populateNativeAdView and
 * places it in the dialog's fl_adplaceholder. It follows the same steps as
 * SaveVideoNativeAdListener, but uses the dialog and a different layout.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsazo.musicbit.Activity.Activity_VideoCreating;
import com.melsazo.musicbit.videostatusmaker.R;

import app.helper.AdHelper;

public class VideoCreatingNativeAdListener implements k.f.b.b.a.l.i_2.a {

    public final Activity_VideoCreating creatingActivity;

    public VideoCreatingNativeAdListener(Activity_VideoCreating creatingActivity) {
        this.creatingActivity = creatingActivity;
    }

    @Override
    public void a(k.f.b.b.a.l.i_2 nativeAd) {
        // nativeAd holds the current ad; the old one gets a_7() before it is replaced, so
        // only one ad is kept.
        if (creatingActivity.nativeAd != null) {
            creatingActivity.nativeAd.a_7();
        }
        creatingActivity.nativeAd = nativeAd;
        // Views are looked up in creatingDialog, not the activity, so the dialog's content must
        // already be set; otherwise findViewById returns null and the calls below throw.
        FrameLayout frameLayout = creatingActivity.creatingDialog.findViewById(R.id.fl_adplaceholder);
        creatingActivity.creatingDialog.findViewById(R.id.tvLoadAds).setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) creatingActivity.getLayoutInflater()
                .inflate(R.layout.ad_unified_new, null);
        AdHelper.populateNativeAdView(nativeAd, adView);
        // Removing old children first keeps a single ad view in the placeholder across repeated
        // calls.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
