/*
 * Removes a container's layout transition after its animations finish, so the container changes
 * visibility without animating afterwards.
 */
package app.listeners;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionCleanupListener implements LayoutTransition.TransitionListener {
    public final ViewGroup container;

    public TransitionCleanupListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i11) {
        // endTransition fires for each animated child, and isRunning being false means the last
        // one has ended. The null check on the container prevents a second removal.
        if (layoutTransition != null && !layoutTransition.isRunning() && this.container.getLayoutTransition() != null) {
            this.container.getLayoutTransition().removeTransitionListener(this);
            // SplashViewController.showProgress reads this null transition and keeps its buttons
            // INVISIBLE rather than GONE.
            this.container.setLayoutTransition((LayoutTransition) null);
        }
    }

    @Override
    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i11) {
    }
}
