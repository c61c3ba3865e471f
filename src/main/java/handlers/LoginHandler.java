package handlers;

import android.view.View;
import app.events.LoginEvent;
import app.ui.callbacks2.PaymentOptionsController;
import com.bluelinelabs.conductor.Router;
import io.reactivex.functions.Consumer;

/**
 * Finishes the sign-in that PaymentOptionsController started: with an active subscription now, the
 * options dialog is closed (the content is open to the user); otherwise the sign-in prompt is
 * refreshed for the signed-in user and the options stay.
 */
public final class LoginHandler implements Consumer<LoginEvent> {

    private final PaymentOptionsController controller;

    public LoginHandler(PaymentOptionsController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(LoginEvent event) {
        if (controller.hasActiveSubscription()) {
            Router router = controller.getDialogRouter();
            if (router != null) {
                router.popController(controller);
            }
            return;
        }
        View view = controller.getView();
        if (view != null) {
            controller.setupSignInPrompt(view);
        }
    }
}
