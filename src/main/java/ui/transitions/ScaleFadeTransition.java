/*
 * Animates a controller change by fading the whole view and scaling its root_view child. The
 * incoming view grows from 0.95 to full size while fading in, and the outgoing one shrinks to 0.95
 * while fading out. getAnimator builds one AnimatorSet whose parts run together, and isPop does
 * not change it.
 */
package ui.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import changehandler.AnimatorTransition;

import com.icck.Elespectador.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleFadeTransition extends AnimatorTransition {

    /**
     * Applied to both axes, so an entering root_view starts 5% smaller than its final size.
     */
    public final float scaleFactor;

    public ScaleFadeTransition() {
        this.scaleFactor = 0.95f;
    }


    @Override
    public Animator getAnimator(ViewGroup container, View from, View to, boolean isEntering, boolean isPop) {
        Intrinsics.checkNotNullParameter(container, "container");
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();

        if (isEntering && to != null) {
            View rootView = to.findViewById(R.id.root_view);
            if (rootView != null) {
                // Only the entering scale uses AccelerateDecelerateInterpolator; the exit scales
                // keep the animator default.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(rootView, View.SCALE_X, scaleFactor, 1);
                scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
                animators.add(scaleX);

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(rootView, View.SCALE_Y, scaleFactor, 1);
                scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
                animators.add(scaleY);
            }
            // The fade covers the whole view even when no root_view is found, in which case it is
            // the only animation.
            animators.add(ObjectAnimator.ofFloat(to, View.ALPHA, 0, 1));
        } else if (!isEntering && from != null) {
            View rootView = from.findViewById(R.id.root_view);
            if (rootView != null) {
                animators.add(ObjectAnimator.ofFloat(rootView, View.SCALE_X, 1, scaleFactor));
                animators.add(ObjectAnimator.ofFloat(rootView, View.SCALE_Y, 1, scaleFactor));
            }
            animators.add(ObjectAnimator.ofFloat(from, View.ALPHA, 1, 0));
        }

        // When neither branch matches, the set plays an empty list.
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    public ScaleFadeTransition(boolean reverse) {
        super(-1L, reverse);
        this.scaleFactor = 0.95f;
    }

    @Override
    public void resetFromView(View from) {
        // This only checks for null, so the outgoing view keeps whatever alpha and scale the exit
        // animation left.
        Intrinsics.checkNotNullParameter(from, "from");
    }

}
