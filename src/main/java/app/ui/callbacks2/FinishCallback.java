/*
 * Kotlin no-argument callback that finishes its PaymentOptionsController with result 0 and no
 * data, then returns Unit. Result 0 is the value of Activity.RESULT_CANCELED.
 */
package app.ui.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishCallback extends Lambda implements Function0 {
    public final PaymentOptionsController host;

    public FinishCallback(PaymentOptionsController paymentOptionsController) {
        super(0);
        this.host = paymentOptionsController;
    }

    @Override
    public Object invoke() {
        this.host.finish(0, null);
        return Unit.INSTANCE;
    }
}
