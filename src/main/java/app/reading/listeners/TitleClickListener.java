/*
 * A shared, stateless click listener that posts a Title action on the event bus; the clicked view
 * is not sent along.
 */
package app.reading.listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView;

import app.events.EventBus;
import messages.TextViewAction;

public final class TitleClickListener implements View.OnClickListener {
    /**
     * It holds no state, so one instance serves every title.
     */
    public static final TitleClickListener INSTANCE = new TitleClickListener();

    @Override
    public final void onClick(View view) {
        int i = IssueTextView.DEFAULT_INDEX;
        EventBus eventBus = EventBus.INSTANCE;
        TextViewAction textViewAction = new TextViewAction(TextViewAction.Type.Title);
        eventBus.relay.post(textViewAction);
    }
}
