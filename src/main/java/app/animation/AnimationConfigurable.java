/*
 * Hook through which a view adjusts the animator that GridAnimator builds for it.
 */
package app.animation;

import android.animation.Animator;

public interface AnimationConfigurable {
    void prepare(Animator animator);
}
