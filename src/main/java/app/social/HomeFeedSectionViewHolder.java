/*
 * Shows the heading of a home feed section. The constructor finds the title view once. Each bind
 * reads the title from the item and hides the view when there is none, so a reused row never keeps
 * an earlier section's title.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import feeditems.ArticleSections;
import layout.ArticleLayoutManager;

/**
 * The head of a home feed section (view types 1, 10 and 12, layout article_homefeed_section): the
 * section's title; a section without a title shows no head.
 */
public class HomeFeedSectionViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public final TextView titleView;

    public HomeFeedSectionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_title);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        // Items that are not ArticleSections get a null title, which clears the text and hides the
        // view below.
        String title = item instanceof ArticleSections ? ((ArticleSections) item).title : null;
        titleView.setText(title);
        // An empty title hides the head just as a null one does.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
