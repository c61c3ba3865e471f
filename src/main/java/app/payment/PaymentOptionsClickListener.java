package app.payment;

import android.view.View;

import com.evsanor.dravino.android.oem.paymentoptions.view.BundlePaymentOptionsPublicationsView;

/**
 * Stateless, so the one shared instance can serve every view it is attached to.
 */
public final class PaymentOptionsClickListener implements View.OnClickListener {
    public static final PaymentOptionsClickListener INSTANCE = new PaymentOptionsClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the static field; the value is not used.
        int state = BundlePaymentOptionsPublicationsView.State.value;
    }
}
