/*
 * Shows one collection as a feed list under a toolbar, and routes taps from that list to other
 * screens. onCreateView gets a view model factory from the app component, reads the collection,
 * profile id and cid from the arguments, and seeds the view model only the first time. It then
 * starts the newspaper load, and either publishes the profile id or asks for the collections.
 * Three view-model states are observed through dispatcher objects bound to the view lifecycle. The
 * toolbar menu opens a collection picker whose result is matched in onActivityResult by
 * REQUEST_CODE. View references are dropped in onDestroyView, and the two nested classes supply
 * the list's adapter and a toolbar scroll effect.
 */
package app.ui.rss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.FeedAdapter;

import app.articles.Article;
import app.articles.ArticleAction;

import articles.ReadyConsumer;

import app.events.EventBus;

import app.callbacks3.DispatchingCallback;

import app.catalog2.CatalogFilters;
import catalog.CatalogSection;

import app.ui.click2.ClickDispatcher;
import app.ui.click2.ClickHandler;

import collections.CollectionViewModel;
import collections.NewspaperResultConsumer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.evsanor.dravino.android.view.LoadingStatusView;

import app.config.AppConfig;

import feed.CollectionList;
import comments.Comment;
import comments.CommentItem;

import app.article.view.BaseController;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppStartup;

import app.dispatch.ActionCallback;

import errors.ErrorInfo;

import app.events.CatalogEvent;

import feed.ArticleToolsBlock2;

import viewmodel.FeedItemViewModel;

import handlers.RetryHandler;

import app.injection.AppContext;

import java.util.List;

import layout.ArticleLayoutManager;

import app.reading.listeners.FlowEventListener;

import routing.NavigationBarMode;

import app.dispatch3.LiveDataObserver;
import app.dispatch3.ObserverDispatcher;
import app.dispatch3.ResultDispatcher;

import offline.OfflineHelper;

import reader.ArticleLoader;
import reader.ArticleRequest;

import com.evsanor.dravino.android.core.Resource;

import app.ui.callbacks.ServiceLocator;

import app.articles.ResultPoster;

import styles.Styles;

import app.ui.Dimens;

import app.social.PlaceholderViewHolder;

import app.util.ViewUtils;

import app.widget.FragmentCallback;

public class CollectionFragment extends BaseController implements FlowEventListener {
    /**
     * The large-screen flag is read once here, so the grid or list choice stays fixed for the life
     * of this instance.
     */
    public CollectionFragment(Bundle args) {
        super(args);
        largeScreen = Dimens.isLargeScreen();
    }

    /**
     * Assigned in onCreateView only when AppStartup.instance and its component both exist;
     * otherwise it keeps whatever value it had before.
     */
    public ViewModelProvider.Factory viewModelProvider;
    public final AppConfig config = AppContext.get().getConfig();
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public LoadingStatusView loadingStatusView;
    public CollectionViewModel viewModel;
    public ArticleToolsBlock2 articleToolsBlock;
    public CollectionAdapter adapter;
    /**
     * Passed to showCollectionMenu and checked in onActivityResult, so only the collection
     * picker's result is handled there.
     */
    public final int REQUEST_CODE = 50001;

    public boolean largeScreen;

    /** The list shows cards in a grid on large screens (the flag read at construction). */
    public boolean isGridLayout() {
        return largeScreen;
    }

    /** The collection's feed provider: {@link #articleToolsBlock} under the name the load result sets it by. */
    public ArticleToolsBlock2 getFeedProvider() {
        return articleToolsBlock;
    }

    public void setFeedProvider(ArticleToolsBlock2 feedProvider) {
        articleToolsBlock = feedProvider;
    }

    @Override
    public void onSectionSelected(HomeFeedSection section) {

    }

    @Override
    public void setRefreshing(boolean value) {

    }

    @Override
    public void onCollectionsLoaded(String cid, List<Collection> collections, Collection selectedCollection) {

    }

    @Override
    public void showError(ErrorInfo error) {

    }

    @Override
    public void onNewspaperSelected(NewspaperInfo item, boolean newTask) {
        // The request always forces a load, and only the newTask flag varies with the caller.
        ArticleRequest.ArticleRequestBuilder request = new ArticleRequest.ArticleRequestBuilder(item);
        request.newTask = newTask;
        request.forceLoad = true;
        ArticleLoader.load(getActivityAsBase(), request, null);
    }

    @Override
    public void onArticleTapped(Article article, View view) {

    }

    @Override
    public void showItemMenu(CommentItem menu, View view) {

    }

    @Override
    public void dismissDialog() {

    }

    // Shows the collection menu only when there are collections to choose from
    public void updateMenuVisibility(Resource<CollectionList> resource) {
        // The menu is visible only for a Success resource whose list is non-empty; a Loading or
        // error resource, or an empty list, hides it.
        ImageView menu = toolbar == null ? null : toolbar.findViewById(R.id.collection_menu);
        if (menu != null) {
            menu.setVisibility(resource instanceof Resource.Success
                    && !((Resource.Success<CollectionList>) resource).data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void onMenuClick(View view) {
        Bundle collection = new Bundle();
        // If the collections state has no value or no data, the bundle stays empty, but the menu
        // is still opened with it.
        Resource<CollectionList> resource = viewModel.collectionsState.getValue();
        if (resource != null) {
            CollectionList collections = resource.getData();
            if (collections != null) {
                collection.putString("COLLECTIONS_CID", viewModel.cid);
                collection.putParcelableArrayList("COLLECTIONS", collections);
                collection.putString("COLLECTIONS_PROFILE_ID", collections.profileId);
            }
        }
        getPageController().showCollectionMenu(view, getDialogRouter(), collection, REQUEST_CODE);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSectionChanged(CatalogSection section) {

    }

    @Override
    public void onQueryChanged(String value) {

    }

    @Override
    public void onSearchQuery(String filter) {

    }

    @Override
    public void onArticleOpened(Article article) {

    }

    @Override
    public void onArticleTextChanged(Article article, String value) {

    }

    @Override
    public void onArticleSelectedFor(Article article, Comment comment) {

    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView value, Article article) {

    }

    @Override
    public void onArticleMenuClick(Article article, View view) {
        Service service = ServiceLocator.getService();
        // With no service, or a service that fails the offline check, the user is sent to login
        // and nothing is saved.
        if (service == null || !OfflineHelper.isOfflineSupported(service)) {
            getPageController().showLogin(getActivityAsMain().getHost(), false, false, null);
            return;
        }

        if (article != null) {
            // The completion callback redraws this article's row, and the result is observed on
            // the main thread so the consumers can touch views.
            OfflineHelper.saveOffline(service, article, () -> {
                refreshItem(article);
                return kotlin.Unit.INSTANCE;
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ReadyConsumer(this, article), new ActionCallback(this, article));
        }
    }

    @Override
    public void onArticleAction(Article article, ArticleAction item) {
        // articleToolsBlock is passed as set through setFeedProvider and may still be null if
        // nothing has set it.
        getPageController().showArticle(getActivityAsMain().getHost(), article, item, articleToolsBlock, null, null, null, new FragmentCallback(this));
    }

    /**
     * Redraws one article's row, or every row when the article is null. The row index comes from
     * the adapter's provider and is used only if it falls in [0, itemCount). A visible
     * PlaceholderViewHolder is rebound in place; otherwise notifyItemChanged is used. For example,
     * index 3 of 10 with that row off-screen finds no holder, so position 3 is notified. A null
     * article with an empty adapter does nothing.
     */
    public final void refreshItem(Article article) {
        if (adapter == null) {
            return;
        }

        if (article != null) {
            int key = adapter.indexInProvider(article);
            if (key >= 0 && key < adapter.getItemCount()) {
                RecyclerView.ViewHolder viewHolder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(key);
                if (viewHolder instanceof PlaceholderViewHolder) {
                    adapter.onBindViewHolder((PlaceholderViewHolder) viewHolder, key);
                } else {
                    adapter.notifyItemChanged(key);
                }
            }
        } else if (adapter.getItemCount() > 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public void takePhoto() {

    }

    @Override
    public void onArticleBookmarked(Article article) {

    }

    @Override
    public void pickFromGallery() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onRetry() {
        // Retry does not reload this collection; it navigates to the home screen.
        getPageController().openHome(getActivityAsMain().getHost());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every extra is read null-safely. Nothing opens unless both the selected collection and
        // its profile id are present, while cid may still be null.
        if (requestCode == REQUEST_CODE) {
            String cid = data == null ? null : data.getStringExtra("COLLECTIONS_CID");
            Collection collection = data == null ? null : data.getParcelableExtra("SELECTED_COLLECTION");
            String profileId = data == null ? null : data.getStringExtra("SELECTED_COLLECTION_PROFILE_ID");
            if (collection != null && profileId != null) {
                getPageController().openCollection(getDialogRouter(), cid, collection, profileId);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        // The factory is taken from the app component's provider here, before the
        // ViewModelProvider below needs it.
        AppStartup startup = AppStartup.instance;
        AppComponent component = startup == null ? null : startup.component;
        if (component != null) {
            viewModelProvider = ((AppComponentImpl) component).viewModelFactoryProvider.get();
        }

        View view = inflater.inflate(R.layout.viewcontroller_collection, container, false);

        // The view model lives in this controller's store, so it outlives the view and keeps its
        // state when onCreateView runs again.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelProvider).get(CollectionViewModel.class);
        Collection collection = getArgs().getParcelable("COLLECTION");
        // Without a COLLECTION argument, a bare collection with id "latest-news" is used; its name
        // stays unset, so the title stays empty.
        if (collection == null) {
            collection = new Collection();
            collection.id = "latest-news";
        }
        String profileId = getArgs().getString("COLLECTION_PROFILE_ID");
        String cid = getArgs().getString("CID");

        // The view model keeps its collection across view recreation, so it is set up only once
        if (viewModel.collection == null) {
            viewModel.collection = collection;
            viewModel.cid = cid;
            // The newspaper request runs only when the view model is not subscribed and a cid
            // exists. loadingState is updated through ResultPoster before the request starts, and
            // the subscription goes into the view model's disposables, not this controller's.
            if (!viewModel.isSubscribed() && cid != null) {
                NewspaperFilter filter = CatalogFilters.create();
                filter.cid = viewModel.cid;
                ResultPoster.post(null, false, 3, viewModel.loadingState);
                viewModel.disposables.add(viewModel.repository.getValue().loadNewspapers(filter).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new NewspaperResultConsumer(viewModel, 0), new DispatchingCallback(viewModel)));
            }
            // A non-empty profile id is published directly and skips the collection lookup; an
            // empty or missing one falls back to loadCollections, but only when there is a cid.
            if (profileId != null && profileId.length() != 0) {
                viewModel.profileIdState.setValue(new Resource.Success<>(profileId, false, 2));
            } else if (cid != null) {
                viewModel.loadCollections();
            }
        }

        // Bound to the view lifecycle owner, these observers end with the view, and each
        // onCreateView registers a fresh set.
        viewModel.profileIdState.observe(getViewLifecycleOwner(), new ResultDispatcher(this));
        viewModel.collectionsState.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
        toolbar = view.findViewById(R.id.collection_toolbar);
        loadingStatusView = view.findViewById(R.id.collection_loading_status_view);
        recyclerView = view.findViewById(R.id.collection_recycler_view);

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        Collection current = viewModel.collection;
        title.setText(current == null ? null : current.name);
        // Title and logo are shown one at a time: the logo when the view model is subscribed, the
        // title otherwise.
        toolbar.findViewById(R.id.toolbar_title).setVisibility(viewModel.isSubscribed() ? View.GONE : View.VISIBLE);
        toolbar.findViewById(R.id.collection_logo).setVisibility(viewModel.isSubscribed() ? View.VISIBLE : View.GONE);

        toolbar.findViewById(R.id.collection_back).setOnClickListener(new ClickHandler(this));
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) button.setOnClickListener(new RetryHandler(this));
        }

        if (toolbar != null) {
            ImageView menu = toolbar.findViewById(R.id.collection_menu);
            if (menu != null) menu.setOnClickListener(new ClickDispatcher(this));
        }

        // CatalogEvents are delivered on the main thread, and the subscription is held in this
        // controller's subscription set.
        getSubscription().add(EventBus.instance.observe(CatalogEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(this)));
        return view;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);

        AppContext context = AppContext.get();
        // Marks the home tab as current in the navigation bar each time this view is attached.
        context.getNavigationBarMode().setNavigationBarMode(this, NavigationBarMode.Tab.HOME);
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);

        // Clearing these drops the views along with their layout. refreshItem, onNavigateUp and
        // updateMenuVisibility null-check them, so calls made between onDestroyView and the next
        // onCreateView do nothing to views.
        toolbar = null;
        loadingStatusView = null;
        recyclerView = null;
    }

    @Override
    public void onNavigateUp() {
        if (recyclerView != null) {
            // Lists scrolled more than five view heights jump straight to the top; shorter ones
            // animate. For example, with a height of 800, an offset of 4500 exceeds 4000 and
            // jumps, while 3000 scrolls smoothly.
            if (recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() * 5) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * A feed adapter in bookmarks mode. Its loadMoreThreshold of -1 is set after the base
     * constructor, and refresh() then runs once as construction ends.
     */
    public static final class CollectionAdapter extends FeedAdapter {
        public final boolean gridMode;

        public CollectionAdapter(boolean gridMode, Context context, FlowEventListener listener, ArticleToolsBlock2 toolsLauncher) {
            super(toolsLauncher, Styles.forMode(gridMode), listener, null, new ArticleLayoutManager(context, 0, 0), SmartFlowPresenter.Mode.Bookmarks, false, null, null, null);
            this.gridMode = gridMode;
            // Set before refresh() so the first refresh already sees the threshold.
            loadMoreThreshold = -1;
            refresh();
        }

        /** The card layout of the list: the adapter's styleProvider under the name the load result sets it by. */
        public ArticleLayoutManager getArticleLayoutManager() {
            return styleProvider;
        }

        public void setArticleLayoutManager(ArticleLayoutManager articleLayoutManager) {
            styleProvider = articleLayoutManager;
        }

        @Override
        public List<FeedItemViewModel> applyItemStyles(List<FeedItemViewModel> result) {
            // In grid mode every item gets position 1 and the base styling is skipped; list mode
            // leaves styling to FeedAdapter.
            if (gridMode) {
                for (FeedItemViewModel item : result) {
                    item.setPosition(1);
                }
                return result;
            } else {
                return super.applyItemStyles(result);
            }
        }
    }

    /**
     * Slides the toolbar with the list's scroll and blends its background colour toward a scrolled
     * colour as content overlaps it.
     */
    public static final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
        public final Toolbar toolbar;

        public ToolbarScrollListener(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            float height = (float) this.toolbar.getHeight();
            // A scroll down moves the toolbar up by dy, with no lower bound applied on this
            // branch.
            if (dy > 0) {
                this.toolbar.setTranslationY(this.toolbar.getTranslationY() - (float) dy);
            } else {
                // On a scroll up, an offset beyond the toolbar height is first clamped to -height,
                // then moved back by |dy| but never past 0. For example, with a height of 100, a
                // translation of -150 and dy = -30, it is clamped to -100 and then set to min(-70,
                // 0) = -70.
                if (Math.abs(this.toolbar.getTranslationY()) > height) {
                    this.toolbar.setTranslationY(-height);
                }

                if (this.toolbar.getTranslationY() < 0.0F) {
                    this.toolbar.setTranslationY(Math.min(this.toolbar.getTranslationY() - (float) dy, 0.0F));
                }
            }

            float overlappingPart = 0.0F;
            // While RecyclerView is computing layout, the overlap is not measured and stays 0,
            // which keeps the unscrolled colour.
            if (!recyclerView.isComputingLayout()) {
                overlappingPart = ViewUtils.getOverlap(recyclerView, this.toolbar.getHeight());
            }

            Context context = recyclerView.getContext();
            int fromBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg);
            int toBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg_scrolled);
            // The overlap is the blend fraction: 0 gives toolbar_bg, 1 gives toolbar_bg_scrolled,
            // and values in between mix the two colours.
            Number evaluated = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(overlappingPart, fromBgColor, toBgColor);
            int color = evaluated.intValue();
            this.toolbar.setBackgroundColor(color);
        }
    }
}
