/*
 * Shows any feed item as plain text for debugging. The constructor looks up the text view once,
 * and each bind writes the item's string form into it. The service, listener, tracker, layout
 * manager and mode are not used.
 */
package app.social;

import android.widget.TextView;

import com.icck.Elespectador.R;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/** Debug block (view type Integer.MAX_VALUE - 1): shows the item's text form (layout debug_string_block). */
public class DebugStringViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public final TextView textView;

    public DebugStringViewHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.debug_string_text);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        // String.valueOf shows a null item as the text "null" instead of throwing.
        textView.setText(String.valueOf(item));
    }
}
