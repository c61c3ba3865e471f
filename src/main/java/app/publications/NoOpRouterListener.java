/*
 * Router change listener that reacts to no controller transition. Both callbacks only check that
 * the container and handler arguments are non-null, throwing if either is null, and otherwise
 * return without effect.
 */
package app.publications;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpRouterListener implements ControllerChangeHandler.ControllerChangeListener {
    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        // The to and from controllers are not checked, so either may be null.
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }

    @Override
    public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }
}
