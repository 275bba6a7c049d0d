package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.melsazo.musicbit.Activity.MainActivity;
import com.melsazo.musicbit.videostatusmaker.R;

/**
 * All three callbacks keep the label selected and white; only the indicator view's background
 * differs: white in a, black in b, viewcolor in c.
 */
public class MainActivityTabSelectedListener implements k.f.b.c.u.b.d {

    public final MainActivity mainActivity;

    public MainActivityTabSelectedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(k.f.b.c.u.b.g_2 tab) {
        // Each tab's custom view must contain tabTextView and view, or the lookups return null and
        // the calls throw.
        View tabView = tab.a_5;
        TextView textView = (TextView) tabView.findViewById(R.id.tabTextView);
        textView.setSelected(true);
        tabView.findViewById(R.id.view).setBackgroundResource(R.color.white);
        textView.setTextColor(mainActivity.getResources().getColor(R.color.white));
    }

    @Override
    public void b(k.f.b.c.u.b.g_2 tab) {
        View tabView = tab.a_5;
        TextView textView = (TextView) tabView.findViewById(R.id.tabTextView);
        tabView.findViewById(R.id.view).setBackgroundResource(R.color.black);
        textView.setSelected(true);
        textView.setTextColor(mainActivity.getResources().getColor(R.color.white));
    }

    @Override
    public void c(k.f.b.c.u.b.g_2 tab) {
        View tabView = tab.a_5;
        TextView textView = (TextView) tabView.findViewById(R.id.tabTextView);
        textView.setSelected(true);
        tabView.findViewById(R.id.view).setBackgroundResource(R.color.viewcolor);
        textView.setTextColor(mainActivity.getResources().getColor(R.color.white));
    }
}
