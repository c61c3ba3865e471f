/*
 * Both branches act only on the feed view captured at construction; the clicked view is passed
 * along but not read.
 */
package app.reading.listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import kotlin.jvm.internal.Intrinsics;
import reader.ReaderSettings;

/**
 * One click listener class for two buttons. Type 0 (listen) reads the issue aloud. Any other value shows the
 * translation info.
 */
public final class TextViewClickListener implements View.OnClickListener {
    /**
     * 0 selects the mode switch; any other value selects the translation info.
     */
    public final int type;
    public final TextViewFeedView textViewFeedView;

    /**
     * Sets the feed view's mode to ReaderSettings.Mode.Radio.
     */
    private void reload(View view) {
        FlowBlockListView flowBlockListView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        // A null feed view fails here with the "this$0" message, before the mode changes.
        Intrinsics.checkNotNullParameter(flowBlockListView, "this$0");
        flowBlockListView.setViewMode(ReaderSettings.Mode.Radio);
    }

    /**
     * Shows the same translation info as the callback path.
     */
    private void showInfo(View view) {
        TextViewFeedView textViewFeedView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(textViewFeedView, "this$0");
        textViewFeedView.showTranslationInfo();
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                reload(view);
                return;
            default:
                showInfo(view);
                return;
        }
    }

    /**
     * The type is fixed here, so one instance always performs the same action.
     */
    public TextViewClickListener(TextViewFeedView textViewFeedView, int i) {
        this.type = i;
        this.textViewFeedView = textViewFeedView;
    }
}
