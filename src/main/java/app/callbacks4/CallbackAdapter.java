/*
 * Stands in for several callbacks at once: an Rx Consumer, a page-change listener, an item-pick
 * listener and a device-auth result listener. Each constructor fixes a kind plus the target,
 * payload and flag that the matching callback reads. accept branches on kind: 0 pushes a newspaper
 * change to sync and the event bus, 2 forwards loaded collections, and every other kind is handled
 * as a MediaController. The listener methods do not look at kind; each one casts target and
 * payload to the types a single constructor stores. An instance must therefore be registered only
 * for the callback its constructor was built for.
 */
package app.callbacks4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;

import menu.ItemAdapter;
import app.feed2.ArticlesAdapter;
import di.ArticlesViewModel;
import app.ui.callbacks.DeviceAuthPresenter;
import collections.CollectionContentsPresenter;
import content.ContentInfo;
import controllers.CategoryController;
import app.events.EventBus;
import events.NewspaperChangedEvent;
import app.injection.AppContext;
import media.MediaController;
import app.articles.Article;
import model.ArticleHeader;
import pager.PagedView;
import app.data.QueryHolder;
import app.article.view.BaseController;
import app.article.view.ServiceFlowPresenter;
import state.UserState;
import sync.NewspaperSync;

import java.io.IOException;

public final class CallbackAdapter implements io.reactivex.functions.Consumer, PagedView.OnPageChangeListener, ItemAdapter.ItemPickListener, DeviceAuthPresenter.AuthResultListener {

    /**
     * The types and meaning of payload, target and flag depend on which constructor set kind.
     */
    public final Object payload;
    public final Object target;
    public final boolean flag;
    public final int kind;

    /**
     * Kind 2: payload is the collection id passed back along with the loaded JSON, and flag gates
     * the forwarding.
     */
    public CallbackAdapter(CollectionContentsPresenter target, boolean flag, String payload) {
        kind = 2;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Kind 0: the incoming item is a newspaper, and flag is passed straight to NewspaperSync.
     */
    public CallbackAdapter(QueryHolder target, Service payload, boolean flag) {
        kind = 0;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Kind 3: onItemClick reads payload as the CategoryView whose popup menu it dismisses.
     */
    public CallbackAdapter(CategoryController target, CategoryView payload, boolean flag) {
        kind = 3;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Kind 4: flag true enables the incoming content on the service, false disables it.
     */
    public CallbackAdapter(MediaController target, boolean flag, Service payload) {
        kind = 4;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Kind 1: for onPageChanged, flag true turns the listener into a no-op, and payload is the
     * article given to the selection listener when the view has no current article.
     */
    public CallbackAdapter(boolean flag, ArticlesView target, Article payload) {
        kind = 1;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 5: target is a provider id; in onResult, flag true removes it from UserState and false
     * adds it.
     */
    public CallbackAdapter(boolean flag, String target, ServiceFlowPresenter payload) {
        kind = 5;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object obj) throws IOException {
        switch (kind) {
            case 0:
                {
                    QueryHolder queryHolder = (QueryHolder) target;
                    Service service = (Service) payload;
                    // The newspaper's cid, the stored service and flag go to NewspaperSync first;
                    // only then is a NewspaperChangedEvent published on the shared EventBus.
                    CatalogItem newspaper = (CatalogItem) obj;
                    ((NewspaperSync) queryHolder.sync).update(newspaper.cid, service, flag);
                    EventBus bus = EventBus.instance;
                    NewspaperChangedEvent event = new NewspaperChangedEvent(newspaper);
                    bus.events.onNext(event);
                    return;
                }
            case 2:
                {
                    CollectionContentsPresenter presenter = (CollectionContentsPresenter) target;
                    String collectionId = (String) payload;
                    JsonElement element = (JsonElement) obj;
                    // When flag is false, the loaded collections are dropped and nothing is
                    // called.
                    if (flag) {
                        presenter.onCollectionsLoaded(element, collectionId);
                    }
                    return;
                }
            default:
                {
                    MediaController controller = (MediaController) target;
                    Service service = (Service) payload;
                    ContentInfo info = (ContentInfo) obj;
                    // The enable or disable Completable is subscribed immediately, and its
                    // Disposable is added to the controller's subscriptions. No error handler is
                    // passed, so a failure goes to RxJava's global error handler.
                    controller.subscriptions.add((flag ? controller.handler.enable(service, info) : controller.handler.disable(service, info)).subscribe());
                    return;
                }
        }
    }

    @Override
    public void onResult(boolean success, Service service) {
        String providerId = (String) target;
        // payload is stored as a ServiceFlowPresenter and used only through BaseController.finish.
        BaseController presenter = (ServiceFlowPresenter) payload;
        if (flag) {
            UserState userState = AppContext.get().userState;
            userState.removeProvider(providerId);
        } else if (!flag) {
            UserState userState = AppContext.get().userState;
            userState.addProvider(providerId, service);
        }
        presenter.finish();
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        ArticlesView articlesView = (ArticlesView) target;
        Article article = (Article) payload;
        // Nothing runs while the view restores its state, so restored positions are not reported
        // or counted as page changes.
        if (!flag && !articlesView.isRestoring) {
            Article currentArticle = articlesView.getCurrentArticle();
            int fallbackHash = 0;
            if (currentArticle != null) {
                boolean navigating = articlesView.navigationPending;
                String left = "left";
                if (!navigating) {
                    // Direction: a newPosition greater than oldPosition is "left", otherwise
                    // "right". For example, 3→4 is "left", and 4→3 or an unchanged position is
                    // "right".
                    articlesView.viewModel.trackPageChange("swipe", newPosition <= oldPosition ? "right" : left, currentArticle);
                } else {
                    articlesView.viewModel.trackPageChange("navigate", newPosition <= oldPosition ? "right" : left, currentArticle);
                    // navigationPending is cleared after one "navigate" report, so the next page
                    // change counts as a "swipe" unless it is set again.
                    articlesView.navigationPending = false;
                }
            }
            ArticleDetailsView currentArticleView = articlesView.getCurrentArticleView();
            if (currentArticleView != null) {
                // The reading timer is stopped on the view reported before currentDetailsView is
                // reassigned; the view reported afterwards is started at the end.
                currentArticleView.readingTimer.stop();
            }
            RecyclerView.ViewHolder viewHolder = articlesView.recyclerView.findViewHolderForAdapterPosition(newPosition);
            boolean isArticleHolder = viewHolder instanceof ArticlesAdapter.ArticleViewHolder;
            String title = null;
            ArticlesAdapter.ArticleViewHolder articleHolder;
            if (isArticleHolder) {
                articleHolder = (ArticlesAdapter.ArticleViewHolder) viewHolder;
            } else {
                articleHolder = null;
            }
            // The holder at newPosition may be missing (not laid out) or a non-article holder; in
            // both cases currentDetailsView becomes null.
            articlesView.currentDetailsView = articleHolder == null ? null : articleHolder.detailsView;
            ArticlesViewModel viewModel = articlesView.viewModel;
            // The article id falls back to the key, then to the hash of the header title.
            Article firstArticle = articlesView.getCurrentArticle();
            String articleId;
            if (firstArticle == null) {
                articleId = null;
            } else {
                articleId = firstArticle.getArticleId();
            }
            if (articleId == null) {
                Article secondArticle = articlesView.getCurrentArticle();
                if (secondArticle == null) {
                    articleId = null;
                } else {
                    articleId = secondArticle.key;
                }
                if (articleId == null) {
                    Article thirdArticle = articlesView.getCurrentArticle();
                    if (thirdArticle != null) {
                        ArticleHeader header = thirdArticle.getHeader();
                        if (header != null) {
                            title = header.title;
                        }
                    }
                    // Example: an article with no id, no key and no header title registers as "0".
                    // Every such article therefore shares the id "0" in the counter.
                    articleId = String.valueOf(title != null ? title.hashCode() : fallbackHash);
                }
            }
            // Articles are registered only while the counter is active. Reaching the limit sets
            // limitReached to TRUE right after the registration that hit it.
            if (viewModel.counter.isActive()) {
                viewModel.counter.register(articleId);
                if (viewModel.counter.isLimitReached()) {
                    viewModel.limitReached.setValue(Boolean.TRUE);
                }
            }
            ArticleDetailsView.Listener listener = articlesView.getListener();
            if (listener != null) {
                // Listeners get the old and new positions together with the view's current mode.
                articlesView.dispatchPageChange(listener, oldPosition, newPosition, articlesView.getMode());
            }
            ArticleDetailsView newArticleView = articlesView.getCurrentArticleView();
            if (newArticleView != null) {
                // The new view's timer is started, and articles are reported as selected, only
                // when a current article view exists.
                newArticleView.readingTimer.start();
                ArticlesView.OnArticleSelectedListener onArticleSelectedListener = articlesView.getOnArticleSelectedListener();
                if (onArticleSelectedListener != null) {
                    Article selectedArticle = articlesView.getCurrentArticle();
                    // Falls back to the constructor's payload article when the view has no current
                    // article.
                    onArticleSelectedListener.onArticleSelected(selectedArticle != null ? selectedArticle : article);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, ItemAdapter itemAdapter, int i) {
        CategoryView categoryView = (CategoryView) payload;
        Number interestId = categoryView.dataProvider.interestId;
        interestId.intValue();
        categoryView.popupMenu.dismiss();
    }
}
