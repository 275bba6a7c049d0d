package app.creation;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import h.r.d.n_2;

/**
 * Swipe callback that fades rows while they are dragged; marker is only stored.
 */
public class SwipeItemCallback extends n_2.d {
  public final SwipeMarker marker;

  public SwipeItemCallback(SwipeMarker marker) {
    this.marker = marker;
  }

  @Override public void a(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX,
      float dY, int actionState, boolean isCurrentlyActive) {
    // action state 1 is a swipe: fade and move the item with the finger
    if (actionState == 1) {
      // Alpha falls linearly with distance: dX -150 on a 300 px row gives 0.5, and 0 at full
      // width.
      holder.itemView.setAlpha(1f - Math.abs(dX) / holder.itemView.getWidth());
      holder.itemView.setTranslationX(dX);
    } else {
      super.a(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override public void a_5(RecyclerView rv, RecyclerView.ViewHolder holder) {
    super.a_5(rv, holder);
    // Swiping faded the view, so its alpha is restored here; translation is left as it is.
    holder.itemView.setAlpha(1);
    // Only holders that implement SwipeAware are notified.
    if (holder instanceof SwipeAware) ((SwipeAware) holder).onItemSwiped();
  }
}
