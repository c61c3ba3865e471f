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

/**
 * Block of a kind this build cannot show (view type Integer.MAX_VALUE, layout unknown_block): a
 * note with the block's type in place of its content.
 */
public class UnknownBlockViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public final TextView textView;

    public UnknownBlockViewHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.unknown_block_text);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        textView.setText(itemView.getContext().getString(R.string.unknown_block_text, item.getItemType()));
    }
}
