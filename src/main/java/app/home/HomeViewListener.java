package app.home;

import android.view.View;

import app.cells.PublicationCell;
import app.injection.AppContext;
import app.reading.listeners.FlowEventListener;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;

/**
 * A load request only calls showLoading on the flow listener. Dismissals are ignored.
 */
public final class HomeViewListener implements PublicationsHomeView.Listener
{
    public final FlowEventListener listener;

    public HomeViewListener(FlowEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onLoadRequested(View view)
    {
        listener.showLoading();
    }

    @Override
    public void onDismissed(View view)
    {
    }

    /** A tap on a cover (its catalog item as its tag) opens that title, as a tap on its cover in the hub does. */
    @Override
    public void onClick(View view)
    {
        new PublicationCell((CatalogItem) view.getTag(), null, "home", 0, 0, true, true, true, null)
                .onOpen(view.getContext(), view, AppContext.getInstance().getConfig().publications.openIssueDirectly);
    }
}
