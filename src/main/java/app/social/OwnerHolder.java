/*
 * Feed row showing an article's owner name, page previews and avatar, plus a context menu button.
 * bind stores the service and then fills the row. If the catalog has an entry for the article's
 * catalog id, the row is filled at once. Otherwise an async item-info and issue lookup runs and
 * binds on the main thread; on failure the row is bound without page titles. Subscriptions go into
 * one CompositeDisposable, which recycle clears along with the image loads.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.net.ItemRequests;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.evsanor.dravino.android.view.AvatarView;

import bus.EventBus;
import events.FlowEvent;
import images.ImageLoader;
import app.injection.AppContext;
import feed.ArticleItem;
import feeditems.LinkItemData;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import utils.EmptyConsumer;
import refs.ArticleRef;
import ep.odyssey.ReadingTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class OwnerHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE_OWNER = 0;

    public TextView ownerView;
    public PageSetView pageSetView;
    public AvatarView avatarView;
    public View contextMenuView;

    /**
     * Set on each bind and read later by OwnerClickListener when the menu opens.
     */
    public Service service;
    /**
     * recycle clears this container rather than disposing it, so the same container is reused
     * across binds.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public OwnerHolder(View itemView) {
        super(itemView);
        ownerView = (TextView)itemView.findViewById(R.id.owner);
        pageSetView = (PageSetView)itemView.findViewById(R.id.pages_frame);
        avatarView = (AvatarView)itemView.findViewById(R.id.avatar);
        contextMenuView = itemView.findViewById(R.id.image_contextMenu);
    }

    @Override
    public void recycle() {
        ImageLoader.clear(pageSetView.getContext(), pageSetView.pagesView);
        ImageLoader.clear(itemView.getContext(), avatarView);
        // Clearing disposes pending lookups, so a late response cannot bind an old article into a
        // reused row.
        disposables.clear();
    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        // The cast assumes only LinkItemData is bound here; any other item throws
        // ClassCastException.
        LinkItemData linkItem = (LinkItemData)model;

        this.service = service;

        ArticleRef article = linkItem.ref;

        CatalogItem catalogItem = AppContext.getInstance().getCatalog().find(article.cid);
        // On a catalog hit, showPageTitles comes from the catalog entry and the row is filled
        // synchronously.
        if (catalogItem != null) {
            bindOwner(article, catalogItem.showPageTitles, listener, articlePreviewLayoutManager);
        } else {
            // On a catalog miss, the item info is fetched and its issue loaded via IssueIdMapper.
            // Results arrive on the main thread at the loaded or error handler.
            disposables.add(ItemRequests.getItemInfo(service, article.itemId)
                    .flatMap(new IssueIdMapper(this, service)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OwnerLoadedHandler(this, article, listener, articlePreviewLayoutManager), new OwnerLoadErrorHandler(this, article, listener, articlePreviewLayoutManager)));
        }

        // Subscribes to FlowEvent with a consumer that does nothing. The subscription is tracked
        // so that recycle ends it.
        disposables.add(EventBus.instance.listen(FlowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(EmptyConsumer.INSTANCE));
    }

    /**
     * Fills every view from the article reference. It is called from bind and from the async
     * handlers, and since it touches views it must run on the main thread. The menu click listener
     * is replaced on each call.
     */
    public final void bindOwner(ArticleRef article, boolean showTitles, FlowEventListener flowEvent, ArticleLayoutManager articlePreviewLayoutManager) {
        ownerView.setText(article.ownerName);
        pageSetView.bind(article.pages, article.pageCount, showTitles, true, flowEvent, articlePreviewLayoutManager);
        avatarView.setAvatar(article.ownerName, article.avatarUrl);
        contextMenuView.setOnClickListener(new OwnerClickListener(this, flowEvent, article));
    }
}
