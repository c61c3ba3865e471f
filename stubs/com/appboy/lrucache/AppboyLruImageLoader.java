package com.appboy.lrucache;

import android.graphics.Bitmap;

/**
 * Stand-in for Braze's (Appboy) image loader com.appboy.lrucache.AppboyLruImageLoader (the Braze SDK
 * is not served): only the image task's loaded callback that app.dispatch2.DispatchRunnable kind 0 posts.
 */
public class AppboyLruImageLoader {

    /** One image load; it keeps the bitmap it was given. */
    public static class ImageTask {
        public Bitmap bitmap;

        /** The bitmap was loaded: the task keeps it. */
        public static void onBitmapLoaded(ImageTask task, Bitmap bitmap) {
            task.bitmap = bitmap;
        }
    }
}
