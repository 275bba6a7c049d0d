/*
 * Styles the custom tab views of MainActivity's TabLayout as the selection moves. Each callback
 * takes the tab's custom view, finds the label by R.id.tabTextView and the indicator by R.id.view,
 * and resolves the text color through mainActivity's resources.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melsazo.musicbit.Activity.MainActivity;
import com.melsazo.musicbit.videostatusmaker.R;

/**
 * All three callbacks keep the label selected and white; only the indicator view's background
 * differs: white when selected, black when unselected, viewcolor when reselected.
 */
public class MainActivityTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * Used only to reach resources for getColor.
     */
    public final MainActivity mainActivity;

    public MainActivityTabSelectedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // getCustomView returns null for a tab without a custom view, so every tab this listens to
        // needs one before selection events arrive, or findViewById throws.
        View tabView = tab.getCustomView();
        TextView textView = tabView.findViewById(R.id.tabTextView);
        textView.setSelected(true);
        // setBackgroundResource takes the color resource id directly, while setTextColor below
        // needs the resolved ARGB int, so getColor is used there.
        tabView.findViewById(R.id.view).setBackgroundResource(R.color.white);
        textView.setTextColor(mainActivity.getResources().getColor(R.color.white));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView textView = tabView.findViewById(R.id.tabTextView);
        tabView.findViewById(R.id.view).setBackgroundResource(R.color.black);
        // Unselected tabs also get setSelected(true), so every label keeps its selected state;
        // only the indicator color tells the tabs apart.
        textView.setSelected(true);
        textView.setTextColor(mainActivity.getResources().getColor(R.color.white));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView textView = tabView.findViewById(R.id.tabTextView);
        textView.setSelected(true);
        tabView.findViewById(R.id.view).setBackgroundResource(R.color.viewcolor);
        textView.setTextColor(mainActivity.getResources().getColor(R.color.white));
    }
}
