/*
 * Forwards each touch on the attached view to the list view's gestureDetector and reports the
 * event consumed exactly when the detector handles it.
 */
package app.image.filter;

import android.view.MotionEvent;
import android.view.View;

import com.melsazo.musicbit.EditUtils.HorizontalListView;

public class HorizontalListTouchListener implements View.OnTouchListener {

    public final HorizontalListView listView;

    public HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view,  MotionEvent motionEvent) {
        return listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
