package holders;

import android.os.Parcelable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import app.social.PlaceholderViewHolder;
import blocks.NewspapersItem;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;

/**
 * The home feed's newspapers row (view type 16): a {@link PublicationsHomeView}. Where the row was
 * scrolled to is kept in {@link #recyclerState} when the holder is recycled (app.home.PublicationsFeed)
 * and restored when it is bound again.
 */
public class PublicationsHomeHolder extends PlaceholderViewHolder<NewspapersItem> {

    public Parcelable recyclerState;

    public PublicationsHomeHolder(PublicationsHomeView view) {
        super(view);
    }

    @Override
    public void bind(Service service, NewspapersItem item, FlowEventListener flowEventListener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode smartFlowState) {
        ((PublicationsHomeView) itemView).bind(item.data, recyclerState);
    }
}
