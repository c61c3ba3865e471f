package com.evsanor.dravino.android.newspaperview;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Moves the spread view of the swipe hint: the animated fraction times a tenth of the view's width,
 * to the left (towards the next page). The view is held weakly; once it is gone the hint stops.
 */
public class HintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<?> spreadView;

    public HintAnimatorListener(WeakReference<?> spreadView) {
        this.spreadView = spreadView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object target = spreadView.get();
        if (!(target instanceof View)) {
            animation.cancel();
            return;
        }
        View view = (View) target;
        float fraction = (Float) animation.getAnimatedValue();
        view.setTranslationX(-fraction * view.getWidth() / 10f);
    }
}
