package titles;

import android.widget.TextView;

import app.callbacks2.DispatchingListener;
import com.google.android.gms.tasks.Task;

/**
 * Shows a service's title in a text view once a task delivers it; an empty or failed result keeps
 * the title shown (DispatchingListener.onComplete).
 */
public final class ServiceTitleLoader {
    private final TextView titleView;

    public ServiceTitleLoader(TextView titleView) {
        this.titleView = titleView;
    }

    /** Shows the title titleTask delivers when it completes. */
    public void load(Task<? extends CharSequence> titleTask) {
        titleTask.addOnCompleteListener(new DispatchingListener(this));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
