package com.evsanor.dravino.android.core.net;

import java.io.IOException;

/**
 * The 3-D Secure confirmation step of a card payment. A new instance is handed out on every
 * request (app.callbacks4.Confirm3DSServiceProvider); while the payment provider has not decided
 * yet, the status reader (app.callbacks4.ResponseMapper2 kind 1) signals that with
 * {@link Pending3DSException}.
 */
public final class Confirm3DSService {

    public Confirm3DSService() {
    }

    /**
     * The order's status is still "pending": the customer has not finished the 3-D Secure check.
     * It is an IOException so that it travels down the stream as an error, like the other
     * failures of the status request.
     */
    public static final class Pending3DSException extends IOException {

        public Pending3DSException() {
            super("3DS confirmation pending");
        }
    }
}
