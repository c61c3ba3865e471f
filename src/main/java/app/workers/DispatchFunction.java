package app.workers;

import java.util.ArrayList;
import java.util.List;

import app.feed2.FeedAdapter;
import app.radio.RadioArticlesPresenter;
import feed.ArticleItem;
import feed.CategoryFeedProvider;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import refresh.CatalogRefresher;
import viewmodel.FeedItemViewModel;

/**
 * One step of a loading pipeline, picked by the constructor (kind) and applied to its target:
 * <ul>
 * <li>0, {@link FeedAdapter}: a loaded batch of rows goes through the adapter's onItemsLoaded hook
 * (still off the main thread) and is passed on;</li>
 * <li>1, {@link RadioArticlesPresenter}: a page of feed items becomes the presenter's radio
 * entries (toArticles);</li>
 * <li>2, {@link CategoryFeedProvider}: a fetched page marks the end when it came back short (the
 * page's parser, app.dravino.rx.SwitchingFunction kind 24, has moved the offset on); a replay of the
 * items already held changes nothing. Emits the page as a Single.</li>
 * <li>3, {@link CatalogRefresher}: the catalog's (unmodifiable) item list is copied, so the
 * posted list stays as read even when the catalog's items are replaced later.</li>
 * </ul>
 */
public final class DispatchFunction implements Function<Object, Object> {
    /** Page size of the category feed requests ("limit"). */
    public static final int CATEGORY_PAGE_SIZE = 20;

    public final int kind;
    public final Object target;

    public DispatchFunction(FeedAdapter adapter) {
        this.kind = 0;
        this.target = adapter;
    }

    public DispatchFunction(RadioArticlesPresenter presenter) {
        this.kind = 1;
        this.target = presenter;
    }

    public DispatchFunction(CategoryFeedProvider provider) {
        this.kind = 2;
        this.target = provider;
    }

    public DispatchFunction(CatalogRefresher refresher) {
        this.kind = 3;
        this.target = refresher;
    }

    /**
     * Kind 4: the page at the presenter's url (app.ui.callbacks.DeviceAuthPresenter.startAuthorization)
     * could be fetched, so the device is authorized at the service with that address (a new service
     * when none is known; Authorizer.authorize), and that service is passed on.
     */
    public DispatchFunction(app.ui.callbacks.DeviceAuthPresenter presenter) {
        this.kind = 4;
        this.target = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object value) throws Exception {
        switch (kind) {
            case 0: {
                FeedAdapter adapter = (FeedAdapter) target;
                List<FeedItemViewModel> rows = (List<FeedItemViewModel>) value;
                adapter.onItemsLoaded(rows);
                return rows;
            }
            case 1: {
                RadioArticlesPresenter presenter = (RadioArticlesPresenter) target;
                return presenter.toArticles((List<? extends ArticleItem>) value);
            }
            case 3:
                return new ArrayList<>((List<?>) value);
            case 4: {
                app.ui.callbacks.DeviceAuthPresenter presenter = (app.ui.callbacks.DeviceAuthPresenter) target;
                return presenter.authorizer.authorize(presenter.url, "url");
            }
            default: {
                CategoryFeedProvider provider = (CategoryFeedProvider) target;
                List<ArticleItem> page = (List<ArticleItem>) value;
                if (page != provider.items) {
                    provider.exhausted = page.size() < CATEGORY_PAGE_SIZE;
                }
                return Single.just(page);
            }
        }
    }
}
