/*
 * Glide target that passes each loaded resource, cast to Bitmap, to a Kotlin callback supplied at
 * construction, and requests the image at the given width and height.
 */
package app.catalog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.request.target.CustomTarget;
import kotlin.Unit;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapCallbackTarget extends CustomTarget {

    public final Function1<Bitmap, Unit> resourceCallback;

    public BitmapCallbackTarget(Function1<? super Bitmap, Unit> f, int width, int height) {
        super(width, height);
        resourceCallback = (Function1<Bitmap, Unit>) f;
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The cast assumes the request was made for bitmaps; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) obj;
        resourceCallback.invoke(bitmap);
    }

    /**
     * Clearing is ignored, so the callback is not told when the load is cleared.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
