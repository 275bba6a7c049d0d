/*
 * Has a single method, so implementations can be lambdas or method references.
 */
package app.editor.core.sticker;

/**
 * Takes the sticker in edit mode, if any, out of it.
 */
public interface DeselectListener {
    void onDeselect();
}
