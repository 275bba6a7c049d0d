package app.ui.listeners;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;

import app.editor.core.sticker.EditableImageView;

/**
 * Adds the sticker at the clicked position to the canvas and makes it the only sticker in edit
 * mode.
 */
public class ImageEditingItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_ImageEditing editor;

    public ImageEditingItemClickListener(Activity_ImageEditing editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
        final EditableImageView sticker = new EditableImageView(editor);
        // Position i indexes stickerList, so the adapter must list stickers in that same order.
        sticker.setBitmap(BitmapFactory.decodeResource(editor.getResources(), editor.stickerList.get(i)));
        sticker.setOperationListener(new EditableImageView.EditableImageListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from stickerViews and the view tree so the two stay in step.
                editor.stickerViews.remove(sticker);
                editor.stickerLayout.removeView(sticker);
            }

            @Override
            public void onEdit(EditableImageView stickerView) {
                // Relies on currentSticker being non-null. This click handler sets it before any
                // sticker can be selected.
                Activity_ImageEditing.currentSticker.setInEdit(false);
                Activity_ImageEditing.currentSticker = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onTop(EditableImageView stickerView) {
                final int position = editor.stickerViews.indexOf(stickerView);
                // Reorders only when the sticker is not already last. For example, index 1 of 3 is
                // removed and appended, which gives index 2.
                if (position != editor.stickerViews.size() - 1) {
                    editor.stickerViews.add(editor.stickerViews.remove(position));
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        editor.stickerLayout.addView(sticker, params);
        // stickerViews keeps insertion order, so the newest sticker is last.
        editor.stickerViews.add(sticker);
        // Deselect the previously active sticker and make the new one active
        EditableImageView previous = Activity_ImageEditing.currentSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        Activity_ImageEditing.currentSticker = sticker;
        sticker.setInEdit(true);
    }
}
