package app.feed2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * A whole number stepped up or down between bounds by a pair of +/- buttons (IncrementClickListener,
 * DecrementClickListener). A tap sends message {@link #MSG_STEP} with arg1 = +1 or -1 to the
 * controller's handler, which applies the step and keeps its direction in {@link #state} until the
 * step has settled ({@link #STEP_SETTLE_MS} later): a second tap the same way meanwhile adds nothing.
 */
public class StepController {
    /** The message a +/- tap sends: arg1 is the step (+1 or -1). */
    public static final int MSG_STEP = 100000;
    private static final int MSG_SETTLED = 100001;
    /** How long a step keeps its direction (taps the same way are ignored meanwhile). */
    public static final long STEP_SETTLE_MS = 300L;

    /** Told the new value after each step. */
    public interface Listener {
        void onValueChanged(int value);
    }

    /** The step in progress: its direction (+1, -1; 0 when none) and the current value. */
    public static final class State {
        public int direction;
        public int value;
    }

    /** The +/- buttons and the value label of one stepper, wired to their controller. */
    public static final class ControllerHolder {
        public final StepController this$0;

        public ControllerHolder(StepController controller, View incrementButton, View decrementButton) {
            this.this$0 = controller;
            if (incrementButton != null) {
                incrementButton.setOnClickListener(new IncrementClickListener(this));
            }
            if (decrementButton != null) {
                decrementButton.setOnClickListener(new DecrementClickListener(this));
            }
        }
    }

    public final State state = new State();
    public final Handler handler;
    private final int min;
    private final int max;
    private final TextView valueView;
    private final Listener listener;

    public StepController(int value, int min, int max, TextView valueView, Listener listener) {
        this.min = min;
        this.max = max;
        this.valueView = valueView;
        this.listener = listener;
        this.state.value = Math.max(min, Math.min(max, value));
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        showValue();
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STEP:
                step(msg.arg1);
                return true;
            case MSG_SETTLED:
                state.direction = 0;
                return true;
            default:
                return false;
        }
    }

    private void step(int direction) {
        state.direction = direction;
        int next = Math.max(min, Math.min(max, state.value + direction));
        if (next != state.value) {
            state.value = next;
            showValue();
            if (listener != null) {
                listener.onValueChanged(next);
            }
        }
        handler.removeMessages(MSG_SETTLED);
        handler.sendEmptyMessageDelayed(MSG_SETTLED, STEP_SETTLE_MS);
    }

    private void showValue() {
        if (valueView != null) {
            valueView.setText(String.valueOf(state.value));
        }
    }
}
