package com.evsanor.dravino.android.reading.nativeflow.views.animatedimage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ImageSwitcher;

/**
 * An image switcher whose shown image fades in: {@link #imageAnimator} runs the fade and is started
 * once the image is in place (app.ui.callbacks3.DispatchRunnable kind 20).
 */
public class AnimatedImageSwitcher extends ImageSwitcher {
    /** Fades the switcher in from transparent over 300 ms. */
    public final ObjectAnimator imageAnimator;

    public AnimatedImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        imageAnimator.setDuration(300L);
    }

    /** Shows {@code drawable} switching to it with the switcher's in/out animations. */
    public void setDrawableAnimated(Drawable drawable) {
        ensureViews();
        setImageDrawable(drawable);
    }

    /** Shows {@code drawable} in the current view at once, without switching. */
    public void setDrawable(Drawable drawable) {
        ensureViews();
        ((ImageView) getCurrentView()).setImageDrawable(drawable);
    }

    /** A switcher made in code has no views yet: it gets its two image views. */
    private void ensureViews() {
        if (getChildCount() == 0) {
            setFactory(() -> new ImageView(getContext()));
        }
    }
}
