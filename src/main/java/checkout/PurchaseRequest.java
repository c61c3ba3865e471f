package checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A purchase started from the checkout; its outcome goes to a {@link Callback}. */
public final class PurchaseRequest {

    private PurchaseRequest() {
    }

    /** Hears whether the purchase went through (app.callbacks3.CallbackDispatcher kind 18). */
    public static final class Callback {
        public final Function1<Boolean, Unit> onResult;

        public Callback(Function1<Boolean, Unit> onResult) {
            this.onResult = onResult;
        }
    }
}
