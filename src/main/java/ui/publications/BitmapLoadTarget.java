package ui.publications;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import jn.l_2;

import kn.h_2;

import xm.m_2;

/**
 * Forwards the bitmap to onLoaded. Width and height go to the base constructor.
 */
public final class BitmapLoadTarget extends z3.d_2 {

    public final l_2<Bitmap, m_2> onLoaded;

    public BitmapLoadTarget(l_2<? super Bitmap, m_2> onLoaded, int width, int height) {
        super(width, height);
        this.onLoaded = (l_2<Bitmap, m_2>) onLoaded;
    }

    @Override
    public void b(Object resource, a4.d_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        h_2.e(bitmap, "resource");
        this.onLoaded.invoke(bitmap);
    }

    /**
     * The drawable passed here is ignored.
     */
    @Override
    public void m(Drawable drawable) {
    }
}
