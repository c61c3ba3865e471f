/*
 * A shared, stateless click listener for the page slider. Each click posts two text-view actions
 * on the event bus: first SetCurrentPage, then PageSlider carrying the clicked view.
 */
package app.reading.listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView;

import app.events.EventBus;
import messages.TextViewAction;

public final class PageSliderClickListener implements View.OnClickListener {
    /**
     * It holds no state, so this one instance serves every page slider.
     */
    public static final PageSliderClickListener INSTANCE = new PageSliderClickListener();

    @Override
    public final void onClick(View view) {
        int i = IssueTextView.DEFAULT_INDEX;
        EventBus eventBus = EventBus.INSTANCE;
        TextViewAction textViewAction = new TextViewAction(TextViewAction.Type.SetCurrentPage);
        eventBus.relay.post(textViewAction);
        EventBus eventBus2 = EventBus.INSTANCE;
        TextViewAction textViewAction2 = new TextViewAction(TextViewAction.Type.PageSlider, view);
        eventBus2.relay.post(textViewAction2);
    }
}
