/*
 * Row for a clear item that blanks its single text view on every bind. The model is only cast and
 * null-checked, never read. recycle does nothing because bind already resets the text.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import com.comscore.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import feed.ArticleItem;
import items.ClearItem;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;

import java.util.Objects;

public class TextClearHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE_CLEAR = 0;

    public TextView textView;

    public TextClearHolder(View itemView) {
        super(itemView);
        // Looked up once, and bind uses it without a check, so the layout must contain this id.
        textView = (TextView)itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        // A model of another type throws ClassCastException. A null model passes the cast and is
        // then rejected by requireNonNull.
        ClearItem clearItem = (ClearItem)model;
        Objects.requireNonNull(clearItem);
        textView.setText(null);
    }

    @Override
    public void recycle() {

    }
}
