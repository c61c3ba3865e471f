package profile;

import io.reactivex.functions.Consumer;

/**
 * The failure of an external-systems controller's request; {@code kind} says which one (2: linking an
 * offer, app.callbacks5.TaggedCallback kind 7). The failure is shown by the controller.
 */
public final class ControllerCallback implements Consumer<Throwable> {
    public static final int KIND_LINK = 2;

    public final ExternalSystemsController controller;
    public final int kind;

    public ControllerCallback(ExternalSystemsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        controller.showError(error);
    }
}
