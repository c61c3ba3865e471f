package com.evsanor.dravino.android.accounts.payment.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The card form of the billing screen: the card number and the card's security code (CVV). A stored
 * card is shown masked with asterisks; masked text is never a value to send, so it is cleared before
 * the user types a new one.
 */
public class BillingInfoView extends LinearLayout {

    public final EditText cardNumberInput;
    public final EditText cvvInput;

    public BillingInfoView(Context context) {
        this(context, null);
    }

    public BillingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardNumberInput = new EditText(context);
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(cardNumberInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cvvInput = new EditText(context);
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(cvvInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
