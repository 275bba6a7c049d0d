/*
 * Custom AdapterView that makes one child per adapter item, measures each at its natural width,
 * lays them side by side, and moves the row with scrollTo. A DataSetObserver rebuilds the children
 * whenever the adapter changes. onMeasure and onLayout size and place the children, and
 * clampScroll keeps every scroll inside the content. onInterceptTouchEvent takes touches from the
 * children, and the gesture detector turns drags into scroll steps and taps into performItemClick
 * on the child that was hit.
 */
package com.melsazo.musicbit.EditUtils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import app.image.filter.HorizontalListTouchListener;

/**
 * A list that lays the adapter's views out left to right and scrolls sideways. Every touch goes
 * to gestureDetector: a drag scrolls, a tap clicks the item under the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public ListAdapter adapter;

    public final GestureDetector gestureDetector;

    /**
     * The observer is registered only on the current adapter, and both kinds of change rebuild all
     * children from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the new x, so a drag to the left gives a
                // positive value and scrolls further right; for example, scrollX 40 plus 15 gives
                // 55, which is then clamped.
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Child bounds are in content coordinates, so the scroll offset is added to the
                // touch x; with scrollX 200, a tap at x 50 tests content x 250.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop()
                            && y < child.getBottom()) {
                        // The child index equals the adapter position because fillChildren adds
                        // one child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Old views are dropped before filling, so views of the previous adapter are never handed
        // to the new one for reuse, and the scroll starts again at the left.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        fillChildren();
    }

    /**
     * Makes one child per adapter item, handing each position its old view to rebind.
     */
    private void fillChildren() {
        // A null adapter gives a count of zero, which leaves the list empty.
        int count = adapter == null ? 0 : adapter.getCount();
        // The current children are saved before removal so each position can pass its old view to
        // getView; with 3 old views and 5 items, positions 3 and 4 get null.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        // A view may have only one parent, so all children are detached before any of them is
        // added again.
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Children without layout params get their natural width and the list's full
                // height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, i, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int vertical = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width is imposed exactly; any other width, such as WRAP_CONTENT, is measured
            // unbounded so the child takes its natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, vertical, params.height));
            // The list's height is the tallest child plus the vertical padding.
            height = Math.max(height, child.getMeasuredHeight() + vertical);
        }
        // contentWidth reads the measured widths computed just above, so it must run after the
        // loop; padding of 8 and 8 with children of 100 and 120 gives 236.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentWidth() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width,
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // The content may have shrunk since the last layout, so the current scroll is clamped
        // again here.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    /**
     * Keeps the scroll between 0 and the width the children overflow the view by.
     */
    private int clampScroll(int scrollX) {
        // When the content is narrower than the view, the upper bound is negative and the result
        // is 0; with content 500 and width 300, a scroll of 250 becomes 200.
        return Math.max(0, Math.min(scrollX, contentWidth() - getWidth()));
    }

    private int contentWidth() {
        int content = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getMeasuredWidth();
        }
        return content;
    }

    /**
     * Children never take touches: the list's own touch listener handles them all.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
