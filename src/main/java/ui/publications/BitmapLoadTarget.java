/*
 * Turns a Glide load into a callback: Glide decodes at the width and height passed to the
 * constructor, and onResourceReady forwards the bitmap to onLoaded.
 */
package ui.publications;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class BitmapLoadTarget extends CustomTarget {

    public final Function1<Bitmap, Unit> onLoaded;

    public BitmapLoadTarget(Function1<? super Bitmap, Unit> onLoaded, int width, int height) {
        super(width, height);
        this.onLoaded = (Function1<Bitmap, Unit>) onLoaded;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        this.onLoaded.invoke(bitmap);
    }

    /**
     * There is nothing to release here, because the target never stores the bitmap and only passes
     * it on.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
