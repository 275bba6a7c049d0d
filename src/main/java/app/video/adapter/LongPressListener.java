/*
 * Forwards a long press on a selected image to the adapter's selectionManager together with the
 * pressed holder. Returning false leaves the event unconsumed, so the normal click can still fire.
 */
package app.video.adapter;

import android.view.View;

public class LongPressListener implements View.OnLongClickListener
{
    public final SelectedImageAdapter.SelectedImageHolder holder;
    public final SelectedImageAdapter adapter;

    public LongPressListener(SelectedImageAdapter adapter, SelectedImageAdapter.SelectedImageHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {
        this.adapter.selectionManager.onHolderSelected(this.holder);
        return false;
    }
}
