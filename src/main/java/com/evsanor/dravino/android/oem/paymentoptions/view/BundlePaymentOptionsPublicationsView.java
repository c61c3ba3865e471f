package com.evsanor.dravino.android.oem.paymentoptions.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The publications of a bundle on the payment options (app.payment.PaymentOptionsClickListener reads its state). */
public class BundlePaymentOptionsPublicationsView extends LinearLayout {
    /** The view's state: a value the click listener reads (0 until set). */
    public static final class State {
        public static int value;
    }

    public BundlePaymentOptionsPublicationsView(Context context) {
        super(context);
    }

    public BundlePaymentOptionsPublicationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
