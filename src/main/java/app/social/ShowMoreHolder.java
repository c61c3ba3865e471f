/*
 * A holder for a show-more row. It looks up its button when built and otherwise does nothing,
 * because binding and unbinding are both empty.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import app.reading.listeners.FlowEventListener;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import feed.ArticleItem;
import layout.ArticleLayoutManager;
import ep.odyssey.ReadingTracker;

public class ShowMoreHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE = 0;
    public TextView showMoreButton;

    public ShowMoreHolder(View itemView) {
        super(itemView);
        // Null if the layout lacks that id; nothing in this class reads the button or sets a click
        // on it.
        this.showMoreButton = itemView.findViewById(R.id.show_more_button);
    }

    /**
     * Declared with the raw type, so any ArticleItem is accepted and then ignored.
     */
    @Override
    public void bind(Service service, ArticleItem articleItemCard,
                     FlowEventListener flowEventListener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode smartFlowState) {
    }


    @Override
    public void unbind() {

    }
}
