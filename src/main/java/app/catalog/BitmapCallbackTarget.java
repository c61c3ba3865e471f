package app.catalog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.functions.BooleanCallback;
import app.imaging.SizedTarget;
import app.lang.NoResult;
import app.transitions.ImageTransition;

/**
 * This image target has a fixed size and hands each loaded bitmap to a callback.
 */
public final class BitmapCallbackTarget extends SizedTarget {

    public final BooleanCallback<Bitmap, NoResult> resourceCallback;

    public BitmapCallbackTarget(BooleanCallback<? super Bitmap, NoResult> f, int width, int height) {
        super(width, height);
        // The cast only narrows the declared type, and invoke always receives a Bitmap.
        resourceCallback = (BooleanCallback<Bitmap, NoResult>) f;
    }

    @Override
    public void onResourceReady(Object obj, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // The transition is ignored and the callback's result is discarded.
        resourceCallback.invoke(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
