package app.article.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.evsanor.dravino.android.registration.BillingInfoUiData;
import com.icck.Elespectador.R;

/**
 * The billing details form that PaymentConfirmationFragment opens (request 1000) when the billing
 * text is tapped: one field per value of {@link BillingInfoUiData}, keyed by the same view ids the
 * fragment reads back. Filled from the extra "billing_info" when given; "OK" returns the entered
 * values as the extra "billing_info" with RESULT_OK, back leaves them unchanged.
 */
public class BillingFormActivity extends AppCompatActivity {
    /** The fields in the order shown, with their hints. */
    private static final int[] FIELDS = {
            R.id.payment_credit_card_type, R.id.payment_credit_card_number, R.id.payment_credit_card_holder,
            R.id.payment_credit_card_street, R.id.payment_credit_card_state, R.id.payment_credit_card_zip,
            R.id.user_credit_card_country};
    private static final String[] HINTS = {"Card type", "Card number", "Card holder", "Street", "State", "ZIP", "Country"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingInfoUiData given = getIntent().getParcelableExtra("billing_info");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = new EditText(this);
            field.setId(FIELDS[i]);
            field.setHint(HINTS[i]);
            field.setSingleLine(true);
            if (FIELDS[i] == R.id.payment_credit_card_number) {
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (given != null && given.values.get(FIELDS[i]) != null) {
                field.setText(given.values.get(FIELDS[i]));
            }
            form.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            SparseArray<String> values = new SparseArray<>();
            for (int id : FIELDS) {
                values.put(id, ((EditText) findViewById(id)).getText().toString().trim());
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra("billing_info", new BillingInfoUiData(values)));
            finish();
        });
        form.addView(ok);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }
}
