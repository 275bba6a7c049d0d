/*
 * Empty marker type handed to SwipeItemCallback, which keeps it in a field.
 */
package app.creation;

public interface SwipeMarker {}
