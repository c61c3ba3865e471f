package app.publications;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

/**
 * Listener that ignores every controller change in both callbacks.
 */
public final class NoOpRouterListener implements ControllerChangeHandler.ControllerChangeListener {
    @Override
    public void H(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        kn.h_2.e(container, "container");
        kn.h_2.e(handler, "handler");
    }

    @Override
    public void U(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        kn.h_2.e(container, "container");
        kn.h_2.e(handler, "handler");
    }
}
