/*
 * Slides views vertically for a controller change: the incoming view drops in from one view height
 * above its place, and the outgoing view moves up by its own height. copy rebuilds the handler
 * with the same duration and reverse flag.
 */
package ui.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import changehandler.TimedAnimatorTransition;

import com.bluelinelabs.conductor.ControllerChangeHandler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SlideVerticalTransition extends TimedAnimatorTransition {

    public SlideVerticalTransition() {
    }

    @Override
    public ControllerChangeHandler copy() {
        return new SlideVerticalTransition(duration, reverse);
    }

    @Override
    public Animator getAnimator(ViewGroup container, View from, View to, boolean isEntering, boolean isPop) {
        Intrinsics.checkNotNullParameter(container, "container");
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();

        if (isEntering && to != null) {
            // Starting at minus the view's height, the view travels its own height down to rest; a
            // view that is not yet laid out has height 0 and does not move.
            animators.add(ObjectAnimator.ofFloat(to, View.TRANSLATION_Y, -to.getHeight(), 0));
        } else if (!isEntering && from != null) {
            // With a single value, the animator starts from the current translation and ends one
            // height up.
            animators.add(ObjectAnimator.ofFloat(from, View.TRANSLATION_Y, -from.getHeight()));
        }

        animatorSet.playTogether(animators);
        return animatorSet;
    }

    public SlideVerticalTransition(long duration, boolean reverse) {
        super(duration, reverse);
    }
}
