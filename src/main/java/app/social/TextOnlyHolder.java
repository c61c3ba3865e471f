/*
 * Row that shows a TextItem's text in its single text view. The view is found once in the
 * constructor and rewritten on each bind, so recycle has nothing to reset.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import com.comscore.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import feed.ArticleItem;
import items.TextItem;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;

public class TextOnlyHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE_TEXT = 0;

    public TextView textView;

    public TextOnlyHolder(View itemView) {
        super(itemView);
        // bind uses this view without a check, so the layout must contain this id.
        textView = (TextView)itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        // The cast assumes a TextItem; other types throw ClassCastException, and a null model
        // throws NullPointerException on the next line.
        TextItem textItem = (TextItem)model;
        textView.setText(textItem.text);
    }

    @Override
    public void recycle() {

    }
}
