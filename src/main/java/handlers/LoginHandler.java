package handlers;

import android.view.View;
import app.callbacks4.SubscriptionRepository;
import app.events.LoginEvent;
import app.ui.callbacks2.PaymentOptionsController;
import com.bluelinelabs.conductor.Router;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Finishes the sign-in that PaymentOptionsController started, once the server has given the signed-in
 * account's status (get-subscription-status): with access to paid content, the options dialog is closed
 * (the content is open to the user); otherwise (or with no status) the sign-in prompt is refreshed for
 * the signed-in user and the options stay.
 */
public final class LoginHandler implements Consumer<LoginEvent> {

    private final PaymentOptionsController controller;

    public LoginHandler(PaymentOptionsController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(LoginEvent event) {
        // Not disposed with the dialog: an answer that comes after it closed finds no view and no screen to close.
        SubscriptionRepository.observeStatus(event.service).observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> finish(status.hasAccess), error -> finish(false));
    }

    private void finish(boolean hasAccess) {
        if (hasAccess) {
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
