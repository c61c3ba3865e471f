package changehandler;

import android.view.View;

/**
 * An animator transition that keeps its duration and removal flag in fields, so subclasses can
 * copy themselves with the same settings. The outgoing view is moved and faded by subclasses, so
 * its translation and alpha are restored once the change is over.
 */
public abstract class TimedAnimatorTransition extends AnimatorTransition {

    public final long duration;

    public final boolean reverse;

    public TimedAnimatorTransition() {
        this(DEFAULT_ANIMATION_DURATION, true);
    }

    public TimedAnimatorTransition(long duration, boolean reverse) {
        super(duration, reverse);
        this.duration = duration;
        this.reverse = reverse;
    }

    @Override
    public void resetFromView(View from) {
        from.setTranslationX(0f);
        from.setTranslationY(0f);
        from.setAlpha(1f);
    }
}
