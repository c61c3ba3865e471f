package splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.ui.click2.ClickDispatcher;

/**
 * The splash's last page: a message and a "Continue" button that tells the listener the splash is
 * done (app.ui.click2.ClickDispatcher kind 21); without a listener the click does nothing.
 */
public class SplashFlow extends LinearLayout {

    /** Told when the reader leaves the splash. */
    public interface Listener {
        void onFinished();
    }

    @Nullable
    public Listener listener;

    private final TextView message;

    public SplashFlow(Context context) {
        this(context, null);
    }

    public SplashFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        message = new TextView(context);
        addView(message);
        Button next = new Button(context);
        next.setText(R.string.btn_continue);
        next.setOnClickListener(new ClickDispatcher(this));
        addView(next);
    }

    /** Shows {@code text} above the button. */
    public void setMessage(@Nullable CharSequence text) {
        message.setText(text);
    }
}
