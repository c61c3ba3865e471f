package app.article.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bluelinelabs.conductor.Controller;

/**
 * The lifecycle of one view of a controller: created when the controller starts creating its view,
 * started and resumed while the view is attached, destroyed with the view. LiveData observed with
 * it delivers only while the view is on screen and drops its observers when the view goes, while
 * the controller (and its view models) live on. A controller gets a new owner for each view.
 */
public final class ViewLifecycleOwner<T extends Controller> implements LifecycleOwner {

    /** The controller whose view this lifecycle follows. */
    public final T controller;
    private final LifecycleRegistry registry;

    public ViewLifecycleOwner(T controller) {
        this.controller = controller;
        this.registry = new LifecycleRegistry(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /** Moves this lifecycle on by {@code event} (the view was created, attached, detached, destroyed). */
    public void handleLifecycleEvent(@NonNull Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }

    public boolean isDestroyed() {
        return registry.getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
