/*
 * Click handler for PaymentOptionsController buttons; the type fixed at construction chooses the
 * action. Type 0 just finishes the controller. Type 1 first shows the main screen on the
 * controller's main router, then finishes. Any other value opens the payment screen on the dialog
 * router with request code 2000, but only when ensureLoggedIn returns true. That request passes
 * the controller's issuesResponse and a null billing_info.
 */
package app.ui.callbacks2;

import android.os.Bundle;
import android.view.View;

import app.injection.AppContext;

public final class ClickAction implements View.OnClickListener {

    public final int type;
    public final PaymentOptionsController owner;

    public ClickAction(PaymentOptionsController paymentOptionsController, int i) {
        this.type = i;
        this.owner = paymentOptionsController;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final PaymentOptionsController controller = owner;
                controller.finish();
                break;
            }
            case 1: {
                final PaymentOptionsController controller = owner;
                AppContext.getInstance().getNavigation().showMain(controller.getMainRouter(), null);
                controller.finish();
                break;
            }
            default: {
                PaymentOptionsController controller = owner;
                if (controller.ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("get_issues_response", controller.issuesResponse);
                    bundle.putParcelable("billing_info", null);
                    AppContext.getInstance().getNavigation().openPayment(controller.getDialogRouter(), bundle, 2000);
                }
                break;
            }
        }
    }

}
