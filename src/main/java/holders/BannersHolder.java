package holders;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.publications.view.BannersView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import app.social.PlaceholderViewHolder;
import blocks.BannersItem;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;

/**
 * The home feed's banners row (view type 17): a {@link BannersView}. The banners do not depend on the
 * feed item (blocks.BannersItem carries nothing), so the view fills itself and binding changes nothing.
 */
public class BannersHolder extends PlaceholderViewHolder<BannersItem> {

    public final BannersView bannersView;

    public BannersHolder(BannersView view) {
        super(view);
        this.bannersView = view;
    }

    @Override
    public void bind(Service service, BannersItem item, FlowEventListener flowEventListener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode smartFlowState) {
    }
}
