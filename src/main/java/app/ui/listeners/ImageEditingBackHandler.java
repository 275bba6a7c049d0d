/*
 * Wraps the image editor activity it is given and, when onBack runs, finishes that activity with
 * no save step before it.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_ImageEditing;

/**
 * Back from the image editor, by key or by the back icon: leaves without saving.
 */
public class ImageEditingBackHandler {
    public final Activity_ImageEditing editor;

    public ImageEditingBackHandler(Activity_ImageEditing editor) {
        this.editor = editor;
    }

    public void onBack() {
        editor.finish();
    }
}
