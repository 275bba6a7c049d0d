package app.creation;

/**
 * Swipe interface to interact with swipe callback
 */
public interface SwipeAware {
  /**
   * Called by the swipe callback when the item view is cleared.
   */
  void onItemSwiped();

  /**
   * Not called by SwipeItemCallback; implementers restore their own view state.
   */
  void resetView();
}
