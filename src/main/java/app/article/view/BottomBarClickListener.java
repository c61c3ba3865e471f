/*
 * Click handler for a PaymentConfirmationFragment chosen by action code: 0 starts the purchase,
 * and any other code, 1 included, finishes the fragment with result -1 and no data.
 */
package app.article.view;

import android.view.View;

public final class BottomBarClickListener implements View.OnClickListener {
    public final PaymentConfirmationFragment owner;
    public final int action;
    public BottomBarClickListener(PaymentConfirmationFragment paramPaymentConfirmationFragment, int paramInt) {
        this.action = paramInt; this.owner = paramPaymentConfirmationFragment;   }
    @Override
    public final void onClick(View paramView) {
        switch (this.action) {
            default:
                this.owner.finish(-1, null);
                break;
            case 0:
                this.owner.startPurchase();
                break;
        }
    }
}
