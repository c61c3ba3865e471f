/*
 * Sets a view to VISIBLE when the animation it listens to ends; start and repeat events do
 * nothing.
 */
package app.article.view;

import android.view.View;
import android.view.animation.Animation;

public final class ShowOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public ShowOnAnimationEndListener(View view) {
        this.view = view;
    }
}
