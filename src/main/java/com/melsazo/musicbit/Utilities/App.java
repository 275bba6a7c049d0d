/*
 * Application subclass used as a shared holder. Screens read and write its static fields directly
 * to pass the chosen video and image between each other, and instance gives access to the
 * application object.
 */
package com.melsazo.musicbit.Utilities;

import android.app.Application;

import com.melsazo.musicbit.Model.VideoData;

/**
 * The application. Its static fields carry the state the screens hand to each other.
 */
public class App extends Application {

    /**
     * The running application, set in onCreate.
     */
    public static App instance;

    /**
     * The video tapped in the list, shown by the player.
     */
    public static VideoData currentVideo;

    /**
     * Index of the image tapped on the creating screen.
     */
    public static int selectedIndex;

    /**
     * Set when one image is being replaced; the image selector crops onto selectedImagePath and
     * clears it.
     */
    public static boolean replaceImage;

    /**
     * Path of the image tapped on the creating screen: the file a replacement crop or an edit
     * overwrites.
     */
    public static String selectedImagePath;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this runs, which is before any activity is created.
        instance = this;
    }
}
