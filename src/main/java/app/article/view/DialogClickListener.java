/*
 * Click handler for a PaymentConfirmationFragment chosen by action code: 0 starts the purchase, 1
 * calls the no-argument finish, and any other code finishes with result -1 and no data.
 */
package app.article.view;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final PaymentConfirmationFragment owner;
    public final int action;
    public DialogClickListener(PaymentConfirmationFragment paramPaymentConfirmationFragment, int paramInt) {
        this.action = paramInt; this.owner = paramPaymentConfirmationFragment;   }
    @Override
    public final void onClick(View paramView) {
        switch (this.action) {
            default:
                this.owner.finish(-1, null);
                break;
            case 1:{
                // Unlike BottomBarClickListener, code 1 has its own branch here.
                this.owner.finish();
                break;
            }
            case 0:
                this.owner.startPurchase();
                break;
        }
    }
}
