/*
 * Two-argument callback taking a status and an error. It shows the fragment's receipt only when
 * the status is non-null and successful, ignores the error and any failure, and always returns
 * null.
 */
package app.article.view;

import catalog.StatusResponse;

public final class PurchaseStateHandler implements kotlin.jvm.functions.Function2 {
    public final PaymentConfirmationFragment owner;

    public PurchaseStateHandler(PaymentConfirmationFragment paramPaymentConfirmationFragment) {
        this.owner = paramPaymentConfirmationFragment;   }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        StatusResponse status = (StatusResponse)paramObject1;
        Throwable localThrowable = (Throwable)paramObject2;
        if (status != null && status.isSuccess()) {
            this.owner.showReceipt();
        }
        return null;
    }
}
