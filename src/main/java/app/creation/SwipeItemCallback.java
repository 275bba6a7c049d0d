/*
 * Item-touch callback that lets list items be dragged horizontally without reordering them. When
 * the gesture ends, it restores their look and notifies any holder that implements SwipeAware.
 */
package app.creation;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeItemCallback extends ItemTouchHelper.Callback {
  public final SwipeMarker marker;

  public SwipeItemCallback(SwipeMarker marker) {
    this.marker = marker;
  }

  // The list is horizontal: items are dragged left or right; no swipe directions.
  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
    return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
  }

  // Dragging moves nothing in the adapter.
  @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder,
      RecyclerView.ViewHolder target) {
    return false;
  }

  @Override public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
  }

  @Override public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX,
      float dY, int actionState, boolean isCurrentlyActive) {
    // A swipe fades and moves the item with the finger.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // Opacity falls with horizontal distance. For a 300-pixel-wide item with dX of -150, alpha
      // is 1 - 150/300 = 0.5, and it reaches 0 at a full width.
      holder.itemView.setAlpha(1f - Math.abs(dX) / holder.itemView.getWidth());
      holder.itemView.setTranslationX(dX);
    } else {
      super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
    super.clearView(rv, holder);
    // Restores the full opacity that onChildDraw may have lowered, since item views are reused.
    holder.itemView.setAlpha(1);
    // Holders that do not implement SwipeAware get no callback.
    if (holder instanceof SwipeAware) ((SwipeAware) holder).onItemSwiped();
  }
}
