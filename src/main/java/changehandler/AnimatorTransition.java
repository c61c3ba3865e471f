package changehandler;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

/**
 * Base of the app's animator-driven controller transitions. Subclasses build the animator for a
 * change and undo what it left on the outgoing view; timing and the removal of the outgoing view
 * are Conductor's.
 */
public abstract class AnimatorTransition extends AnimatorChangeHandler {

    public AnimatorTransition() {
        super();
    }

    /**
     * @param duration animation length in milliseconds; -1 keeps the animators' own durations
     * @param removesFromViewOnPush whether the outgoing view is removed once a push completes
     */
    public AnimatorTransition(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }
}
