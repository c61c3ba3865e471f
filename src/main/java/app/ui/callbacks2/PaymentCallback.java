/*
 * Handles two events for a PaymentOptionsController. A clicked link in its text opens sign-in on
 * the dialog router with request code 2002 and return_to_payment set. A successful purchase is
 * logged, posted on the EventBus as a PurchaseEvent, and may open the bought issue. The controller
 * is then finished with -1, the value of Activity.RESULT_OK.
 */
package app.ui.callbacks2;

import android.os.Bundle;

import app.dravino.rx.HostActivity;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.GetIssuesResponse;

import app.article.view.BaseController;

import app.events.EventBus;

import app.injection.AppContext;

import text.LinkMovement;

import com.evsanor.dravino.android.core.utils.Logger;

import reader.ArticleLoader;

import app.content.ContentSource;

public final class PaymentCallback implements LinkMovement.Listener, ContentSource.PurchaseListener {

    public final PaymentOptionsController owner;

    public PaymentCallback(PaymentOptionsController paymentOptionsController, int i) {
        this.owner = paymentOptionsController;
    }

    @Override
    public void onLinkClick(String str) {
        BaseController baseController = owner;
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_to_payment", true);
        Router router = baseController.getDialogRouter();
        if (router != null) {
            AppContext.getInstance().getNavigation().openSignIn(router, bundle, 2002);
        }
    }

    @Override
    public void onPurchaseFinished(boolean state) {
        PaymentOptionsController controller = owner;
        if (state) {
            StringBuilder builder = new StringBuilder("item purchased: ");
            GetIssuesResponse issuesResponse = controller.issuesResponse;
            // Every read of issuesResponse is null-checked. With no response the log reads "item
            // purchased: null null", and the event carries a null product id and cid.
            builder.append(issuesResponse == null ? (Object) null : issuesResponse.getTitle());
            builder.append(' ');
            GetIssuesResponse response = controller.issuesResponse;
            builder.append(response == null ? null : response.getIssueDate());
            Logger.log("Payment", builder.toString());
            GetIssuesResponse purchased = controller.issuesResponse;
            EventBus.INSTANCE.events.post(new ContentSource.PurchaseEvent(
                    purchased == null ? null : purchased.productId,
                    purchased == null ? null : purchased.getCid(),
                    true));
            GetIssuesResponse opened = controller.issuesResponse;
            // The event is already posted by this point. getActivity must be a HostActivity here,
            // or the cast throws ClassCastException.
            if (opened != null && opened.openAfterPurchase) {
                ArticleLoader.open((HostActivity) controller.getActivity(), opened.getCid(), opened.getIssueDate());
            }

            controller.finish(-1, (android.content.Intent) null);
        }
    }

}
