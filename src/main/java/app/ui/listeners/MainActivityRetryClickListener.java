/*
 * Retry handler for MainActivity: with a connection it loads the tabs and swaps the animation and
 * retry button for the main layout; without one it shows a toast and leaves the screen as it is.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.melsazo.musicbit.Activity.MainActivity;

public class MainActivityRetryClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public MainActivityRetryClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.isConnected(mainActivity)) {
            // The tabs are loaded before mainLayout is made visible.
            mainActivity.loadTabs();
            mainActivity.mainLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the hidden views still take up their layout space.
            mainActivity.animationView.setVisibility(View.INVISIBLE);
            mainActivity.retryButton.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(mainActivity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
