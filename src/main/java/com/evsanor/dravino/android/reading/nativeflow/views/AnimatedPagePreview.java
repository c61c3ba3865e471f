package com.evsanor.dravino.android.reading.nativeflow.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A small preview of the printed page an article is on, shown over the reading view. It comes and
 * goes with a fade.
 */
public class AnimatedPagePreview extends FrameLayout {
    public static final long FADE_DURATION = 300L;

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades from {@code fromAlpha} to {@code toAlpha} after {@code startDelay} ms and ends with
     * {@code visibility}; a view that is to show is made visible before the fade starts.
     */
    public void animateVisibility(final int visibility, long startDelay, float fromAlpha, float toAlpha) {
        animate().cancel();
        setAlpha(fromAlpha);
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
        }
        animate().alpha(toAlpha).setStartDelay(startDelay).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(visibility);
            }
        }).start();
    }
}
