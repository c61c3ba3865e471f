package billing;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.icck.Elespectador.R;

import app.ui.click2.ClickDispatcher;

/**
 * A billing message shown on its own (the intent's extra {@link #EXTRA_MESSAGE}, e.g. a payment
 * problem), with a Close button that ends the activity (app.ui.click2.ClickDispatcher kind 5).
 */
public class BillingActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "message";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        root.addView(message);
        Button close = new Button(this);
        close.setText(R.string.btn_close);
        close.setOnClickListener(new ClickDispatcher(this));
        root.addView(close);
        setContentView(root);
    }
}
