package app.dispatch;

import com.evsanor.dravino.android.accounts.payment.view.SubscriptionPlansView;

import app.article.view.BaseController;

/**
 * The plans view's listener on a screen that was opened to pick a plan: the pick closes
 * {@link #host} with RESULT_OK and the plan under "selected_subscription"
 * (app.ui.click.TaggedClickListener2 kind 3).
 */
public final class PlanSelectionHandler implements SubscriptionPlansView.Listener {
    public final BaseController host;

    public PlanSelectionHandler(BaseController host) {
        this.host = host;
    }
}
