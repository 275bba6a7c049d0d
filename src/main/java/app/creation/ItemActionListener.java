/*
 * Single-method callback that receives a RecyclerView view holder.
 */
package app.creation;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemActionListener {
  void onHolderSelected(RecyclerView.ViewHolder holder);
}
