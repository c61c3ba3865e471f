package requests;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The app's pending user requests (a purchase prompt and the like). */
public final class RequestManager {
    private RequestManager() {
    }

    /** One request; its callback hears whether it was granted. */
    public static final class Request {
        public final Function1<Boolean, Unit> callback;

        public Request(Function1<Boolean, Unit> callback) {
            this.callback = callback;
        }
    }
}
