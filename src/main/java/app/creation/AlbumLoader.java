/*
 * Pairs the media store columns with the activity whose resolver runs the image selector's query.
 */
package app.creation;

import android.app.Activity;
import android.provider.MediaStore;

/**
 * What the image selector asks the media store for: the activity whose content resolver runs the
 * query and the columns, in the order the selector reads them.
 */
public class AlbumLoader {

    /**
     * A cursor over this projection returns columns by position, so index 0 is the file path and 6
     * the size; reordering these shifts every index the selector reads.
     */
    public static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE
    };

    public Activity activity;
}
