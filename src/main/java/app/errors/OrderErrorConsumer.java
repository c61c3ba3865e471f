package app.errors;

import app.article.view.BaseController;
import app.purchase.PurchaseHelper;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;

/**
 * A failed order: hides the screen's progress, shows the error's message (the service's, when it
 * created no order), ends the order and hands the error to the screen's handler (as app.dispatch.ActionCallback does for an activity's purchase).
 */
public final class OrderErrorConsumer implements Consumer<Throwable> {
    public final PurchaseHelper helper;
    public final Function2 stateHandler;

    public OrderErrorConsumer(PurchaseHelper helper, Function2 stateHandler) {
        this.helper = helper;
        this.stateHandler = stateHandler;
    }

    @Override
    public void accept(Throwable throwable) {
        if (helper.b instanceof BaseController) {
            ((BaseController) helper.b).hideProgressDialog();
            ((BaseController) helper.b).showErrorAlertDialog(throwable.getMessage());
        }
        helper.t(null);
        stateHandler.invoke(null, throwable);
    }
}
