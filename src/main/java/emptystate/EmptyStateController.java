package emptystate;

import android.widget.TextView;

/**
 * The "nothing here" text of a list screen: app.dispatch3.ObserverDispatcher kind 7 hides it
 * while the list has content and shows it otherwise.
 */
public class EmptyStateController {
    /** The text shown while the list is empty; null before the screen's view exists. */
    public TextView emptyText;

    public EmptyStateController(TextView emptyText) {
        this.emptyText = emptyText;
    }
}
