/*
 * Builds and runs the search results screen as a Conductor controller. onCreateView takes its
 * dependencies from the reader component and obtains the ArticleSearchViewModel. The first time
 * that view model is used, it wires the view model's LiveData sources together and starts loading
 * topics or initial content. On every call it then observes the view model's outputs and sets up
 * the tabbed pager of result sections, the suggestions view and the search box. Tab and page
 * changes flow back into the view model's selected section and into analytics. A router listener,
 * registered in onAttach and removed in onDetach, hides the search box during screen transitions,
 * and onDestroyView releases all view references.
 */
package app.publications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import analytics.PaymentTracker;
import app.article.view.BaseController;
import app.article.view.ViewLifecycleOwner;
import app.articles.ResultPoster;
import books.BookRepository;
import app.books.BookServiceClient;
import app.books.open.OpenBookHelper;
import app.callback.BoundCallback;
import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.QueryMapper;
import app.callbacks2.SearchLoader;
import app.callbacks2.SearchOutcomeObserver;
import app.callbacks2.SearchStatusObserver;
import app.callbacks2.SortMapper;
import app.callbacks3.BookStateObserver;
import app.callbacks4.CallbackDispatcher;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import app.content.DispatchingConsumer;
import app.content.SearchViewModel;
import app.dispatch3.LiveDataObserver;
import app.errors.ErrorConsumer;
import app.injection.ContentFeature;
import app.injection.ReaderComponentRef;
import app.injection.AppContext;
import app.injection.ReaderComponent;
import app.livedata.LiveDataUtils;
import com.evsanor.dravino.android.oem.Main;
import app.dravino.rx.DispatchAction;
import com.evsanor.dravino.android.core.Resource;
import app.search.BooleanSourceObserver;
import app.publications.hub.SectionSelectionListener;
import app.ui.callbacks.ServiceLocator;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;
import com.evsanor.dravino.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.dravino.android.view.SearchView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import androidx.lifecycle.Transformations;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.observable.ObservableSingleSingle;

public final class SearchResultsController extends BaseController implements SectionSelectionListener {
    public ViewModelProvider.Factory viewModelProvider;
    /**
     * Null until onCreateView runs. Every read below goes through a check that throws
     * UninitializedPropertyAccessException while it is unset.
     */
    public ArticleSearchViewModel viewModel;
    public BookRepository booksRepository;
    public OpenBookHelper openBookHelper;
    /**
     * These view fields are set in onCreateView and nulled in onDestroyView, so the callbacks
     * check them for null before use.
     */
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public SearchSuggestionsView suggestionsView;
    public SearchView searchView;
    /**
     * Cleared in every onDestroyView.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered on both the main and the dialog router while attached. Whenever a controller
     * change starts on either router, the search box is hidden.
     */
    public final ControllerChangeHandler.ControllerChangeListener routerListener = new ControllerChangeHandler.ControllerChangeListener() {
        @Override
        public void onChangeStarted(Controller to, Controller from, boolean isPush, @NotNull ViewGroup container, @NotNull ControllerChangeHandler handler) {
            Intrinsics.checkNotNullParameter((Object) container, "container");
            Intrinsics.checkNotNullParameter(handler, "handler");
            SearchView it = SearchResultsController.this.searchView;
            if (it != null) {
                it.hide();
            }
        }

        @Override
        public void onChangeCompleted(Controller to, Controller from, boolean isPush, @NotNull ViewGroup container, @NotNull ControllerChangeHandler handler) {
            Intrinsics.checkNotNullParameter((Object) container, "container");
            Intrinsics.checkNotNullParameter(handler, "handler");
        }
    };
    /**
     * Reports tab taps to analytics; unselect and reselect events are ignored.
     */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(@Nullable TabLayout.Tab tab) {
            ViewPager2 viewPager2 = SearchResultsController.this.viewPager;
            RecyclerView.Adapter<?> adapter = viewPager2 == null ? null : viewPager2.getAdapter();
            // When there is no pager, or its adapter is of another type, nothing is tracked.
            SearchPagerAdapter it = adapter instanceof SearchPagerAdapter ? (SearchPagerAdapter) adapter : null;
            if (it == null) {
                return;
            }
            int position = tab == null ? -1 : tab.getPosition();
            // A null tab gives -1. That value, position 0 and positions past the last section all
            // return early; for example, with four sections only positions 1 to 3 are tracked.
            if (position <= 0 || position >= it.sections.size()) {
                return;
            }
            PaymentTracker tracker = AppContext.get().tracker;
            // sections is a TreeSet, so the position indexes its sorted order, the same order that
            // findTabIndex uses.
            SearchPagerAdapter.ResultsSection it2 = CollectionsKt.toList(it.sections).get(position);
            // Only these four sections are tracked; any other value, such as All, passes through
            // without a call.
            switch (it2) {
                case Publications:
                    tracker.trackPublicationsTap();
                    break;
                case Articles:
                    tracker.trackArticlesTap();
                    break;
                case Interests:
                    tracker.trackInterestsTap();
                    break;
                case Books:
                    tracker.trackBooksTap();
                    break;
            }
        }

        @Override
        public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(@Nullable TabLayout.Tab tab) {
        }
    };

    public SearchResultsController(@NotNull Bundle arguments) {
        super(arguments);
        Intrinsics.checkNotNullParameter((Object) arguments, "arguments");
    }

    /**
     * Moves the pager to the requested section when that section has a tab. It then records a view
     * of the section in analytics whether or not the pager moved.
     */
    @Override
    public void onSectionSelected(@NotNull SearchPagerAdapter.ResultsSection destination) {
        Intrinsics.checkNotNullParameter((Object) destination, "destination");
        Integer newTab = findTabIndex(destination);
        // A null index (no adapter) or -1 (section not in the pager) leaves the page unchanged.
        if (newTab != null && newTab.intValue() >= 0) {
            TabLayout it = tabLayout;
            if (it != null) {
                // The tap listener is removed around the programmatic page change and added again
                // afterwards, so this call itself does not go through it.
                it.removeOnTabSelectedListener(this.tabSelectedListener);
            }
            ViewPager2 it2 = viewPager;
            if (it2 != null) {
                // true animates the move to the new page.
                it2.setCurrentItem(newTab.intValue(), true);
            }
            TabLayout it3 = tabLayout;
            if (it3 != null) {
                it3.addOnTabSelectedListener(this.tabSelectedListener);
            }
        }
        PaymentTracker tracker = AppContext.get().tracker;
        switch (destination) {
            case Publications:
                tracker.trackPublicationsView();
                break;
            case Articles:
                tracker.trackArticlesView();
                break;
            case Interests:
                tracker.trackInterestsView();
                break;
            case Books:
                tracker.trackBooksView();
                break;
        }
    }

    /**
     * Returns the section's index in the adapter's sorted set, or -1 if the section is absent, or
     * null for a null section or a missing adapter. For example, in a three-section set where
     * Books sorts last, Books gives 2.
     */
    @Nullable
    public final Integer findTabIndex(@Nullable SearchPagerAdapter.ResultsSection section) {
        TreeSet<SearchPagerAdapter.ResultsSection> treeSet;
        Integer num = null;
        if (section == null) {
            return null;
        }
        ViewPager2 viewPager2 = viewPager;
        RecyclerView.Adapter<?> adapter = viewPager2 == null ? null : viewPager2.getAdapter();
        SearchPagerAdapter it = adapter instanceof SearchPagerAdapter ? (SearchPagerAdapter) adapter : null;
        if (!(it == null || (treeSet = it.sections) == null)) {
            num = CollectionsKt.indexOf(treeSet, section);
        }
        return num;
    }

    /**
     * Runs on each attach, so the search-opened event is logged every time. The router listeners
     * added here are removed in onDetach.
     */
    public void onAttach(@NotNull View view) {
        Intrinsics.checkNotNullParameter((Object) view, "view");
        super.onAttach(view);
        Router it = getMainRouter();
        if (it != null) {
            it.addChangeListener(this.routerListener);
        }
        Router it2 = getDialogRouter();
        if (it2 != null) {
            it2.addChangeListener(this.routerListener);
        }
        AppContext.get().tracker.trackSearchOpened();
    }

    /**
     * Builds the view and wires it to the view model. The view model's source setup runs once per
     * view model instance, while the observers and widgets are set up on every call.
     */
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @NotNull ViewGroup container, @Nullable Bundle savedViewState) {
        Intrinsics.checkNotNullParameter((Object) inflater, "inflater");
        Intrinsics.checkNotNullParameter((Object) container, "container");
        ReaderComponentRef component = ContentFeature.Provider.component;
        // The reader component must already be provided; otherwise this throws before anything is
        // inflated.
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        ReaderComponent readerComponent = (ReaderComponent) component;
        this.viewModelProvider = readerComponent.viewModelFactoryProvider.get();
        this.openBookHelper = readerComponent.openBookHelper();
        this.booksRepository = readerComponent.booksRepositoryProvider.get();
        // Inflated without attaching it to the container; the container only supplies the layout
        // parameters.
        View view = inflater.inflate(R.layout.viewcontroller_search, container, false);
        ViewModelProvider.Factory factory = this.viewModelProvider;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        // Taken from this controller's ViewModelStore, so an instance already stored there is
        // returned along with its earlier setup.
        ArticleSearchViewModel searchModel = new ViewModelProvider(getViewModelStore(), factory).get(ArticleSearchViewModel.class);
        Intrinsics.checkNotNullExpressionValue(searchModel, "provider.get(T::class.java)");
        this.viewModel = searchModel;
        // The book results page asks the view model's book catalogue for further pages.
        searchModel.booksRepository = this.booksRepository;
        // Read on every call but applied only during the first setup, so later views keep the
        // first value.
        boolean openedFromDownloadedInput = getArgs().getBoolean("opened_from_downloaded", false);
        // One-time setup of the view model's sources on its first use
        if (searchModel.openedFromDownloaded == null) {
            searchModel.openedFromDownloaded = openedFromDownloadedInput;
            LiveDataUtils.clear(searchModel.suggestionsLiveData);
            LiveDataUtils.clear(searchModel.topicsLiveData);
            SearchViewModel search = searchModel.searchViewModel;
            searchModel.catalogSource = search.catalogData;
            LiveData source;
            // When opened from downloaded content, the search data and the downloaded data are
            // merged through a new mediator. Otherwise the search data is used as it is.
            if (openedFromDownloadedInput) {
                MediatorLiveData mediator = new MediatorLiveData<>();
                source = mediator;
                mediator.addSource(searchModel.searchViewModel.searchData, new LiveDataObserver(mediator, searchModel, true));
                mediator.addSource(searchModel.searchViewModel.downloadedData, new LiveDataObserver(mediator, searchModel));
            } else {
                source = search.searchData;
            }
            searchModel.searchSource = source;
            // resultsMediator follows the catalog, search and interests data.
            for (Object item : CollectionsKt.listOf(new Object[]{searchModel.catalogSource, source, searchModel.interestsData})) {
                searchModel.resultsMediator.addSource((LiveData) item, new SearchOutcomeObserver(searchModel, 1));
            }
            // The loading state and the book state follow only the catalog and search data.
            for (Object item : CollectionsKt.listOf(new Object[]{searchModel.catalogSource, searchModel.searchSource})) {
                MediatorLiveData<Resource<Boolean>> loadingState = searchModel.loadingState;
                LiveData itemData = (LiveData) item;
                loadingState.addSource(itemData, new SearchStatusObserver(searchModel, 1));
                searchModel.bookStateMediator.addSource(itemData, new BookStateObserver(searchModel));
            }
            // The empty state also watches the books data, so all four sources feed it.
            for (Object item : CollectionsKt.listOf(new Object[]{searchModel.catalogSource, searchModel.searchSource, searchModel.interestsData, searchModel.booksData})) {
                searchModel.emptyState.addSource((LiveData) item, new SearchOutcomeObserver(searchModel, 2));
            }
            searchModel.interestsMapped = Transformations.map(searchModel.interestsData, new QueryMapper(searchModel));
            searchModel.booksMapped = Transformations.map(searchModel.booksData, new SortMapper(searchModel));
            // The history flag is recomputed whenever query activity, the selected section or the
            // catalog data change.
            for (Object item : CollectionsKt.listOf(new Object[]{searchModel.queryActive, searchModel.selectedSection, searchModel.catalogSource})) {
                MediatorLiveData<Boolean> historyMediator = searchModel.historyLiveData;
                historyMediator.addSource((LiveData) item, new BooleanSourceObserver(historyMediator, searchModel));
            }
            // A book service client is created only when interests are enabled and a service is
            // available; otherwise serviceClient is not set here.
            if (searchModel.interestsEnabled) {
                Service service = ServiceLocator.getService();
                if (service != null) {
                    searchModel.serviceClient = new BookServiceClient(service);
                }
            }
            // Search-only screens route topics and search state into outcomeLiveData and load
            // initial content at once. Other screens post suggestions and load topics instead.
            if (searchModel.isSearchOnly) {
                searchModel.outcomeLiveData.addSource(searchModel.topicsLiveData, new SearchOutcomeObserver(searchModel, 0));
                searchModel.outcomeLiveData.addSource(searchModel.searchViewModel.stateData, new SearchStatusObserver(searchModel, 0));
                searchModel.loadInitial();
            } else {
                ResultPoster.post(null, false, 3, searchModel.suggestionsLiveData);
                SearchViewModel topicsOwner = searchModel.searchViewModel;
                SearchLoader loader = new SearchLoader(searchModel);
                Objects.requireNonNull(topicsOwner);
                Resource<List<CatalogItem>> topics = topicsOwner.topics;
                // Topics are requested only from the NotLoaded state and only when a service
                // exists. A recreated view therefore reuses topics that are already loaded or
                // loading.
                if (!(topics instanceof Resource.Loading)) {
                    Objects.requireNonNull(topics);
                    if (topics instanceof Resource.NotLoaded && ServiceLocator.getService() != null) {
                        // Switching to Loading before subscribing makes any later pass skip the
                        // request.
                        topicsOwner.topics = Resource.loading(topicsOwner.topics, null, false, 3, null);
                        CompositeDisposable ownerDisposables = topicsOwner.disposables;
                        Objects.requireNonNull(topicsOwner.topicsRepository);
                        // Fixed list of suggested search topics
                        JsonElement element = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]");
                        List[] lists = new List[1];
                        Iterable asJsonArray = element.getAsJsonArray();
                        Intrinsics.checkNotNullExpressionValue(asJsonArray, "jsonElement.asJsonArray");
                        // The capacity is the array's size when it is a Collection, and 10
                        // otherwise.
                        int capacity = CollectionsKt.collectionSizeOrDefault(asJsonArray, 10);
                        ArrayList list = new ArrayList<>(capacity);
                        for (JsonElement entry : (Iterable<JsonElement>) asJsonArray) {
                            // Each entry must be a JSON object; getAsJsonObject throws for any
                            // other element.
                            JsonObject asJsonObject = entry.getAsJsonObject();
                            Intrinsics.checkNotNullExpressionValue(asJsonObject, "it.asJsonObject");
                            list.add(new CatalogItem.JsonEntry(asJsonObject));
                        }
                        lists[0] = list;
                        Observable observable = Observable.just(lists[0]);
                        // The list is emitted once, as a Single observed on the main thread.
                        // Success goes to DispatchingConsumer and failure to ErrorConsumer, each
                        // given the loader.
                        Single single = new ObservableSingleSingle<>(observable, null).observeOn(AndroidSchedulers.mainThread());
                        DispatchingConsumer onSuccess = new DispatchingConsumer(topicsOwner, loader);
                        ErrorConsumer onError = new ErrorConsumer(topicsOwner, loader);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        single.subscribe(observer);
                        // Held by the topics owner's disposables rather than this controller's, so
                        // clearing this controller's disposables does not cancel the load.
                        ownerDisposables.add(observer);
                    }
                }
                // observeOn delivers the result later. So when a request was just started, the
                // state handed on here is the Loading one set above; topics loaded earlier are
                // handed on directly.
                Resource<List<CatalogItem>> loadedTopics = topicsOwner.topics;
                if (loadedTopics != null) {
                    searchModel.onTopicsLoaded(loadedTopics);
                }
            }
            CompositeDisposable modelDisposables = searchModel.disposables;
            ResultPoster poster = new ResultPoster(searchModel);
            // ResultPoster runs on a computation thread and completes on the main thread. The
            // subscription is kept in the view model's disposables.
            modelDisposables.add(new CompletableFromAction(poster).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchAction.INSTANCE));
        }
        ArticleSearchViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Observers use the view lifecycle owner, so they go away with this view and are added
        // again on the next onCreateView. Search-only screens observe outcomes, and other screens
        // observe suggestions.
        if (viewModel2.isSearchOnly) {
            viewModel2.outcomeLiveData.observe(getViewLifecycleOwner(), new SearchResultsObserver(this, 0));
        } else {
            viewModel2.suggestionsLiveData.observe(getViewLifecycleOwner(), new SearchSuggestionsObserver(this, 0));
        }
        ArticleSearchViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel3.historyLiveData.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 0));
        ArticleSearchViewModel viewModel4 = this.viewModel;
        if (viewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel4.collapseSearchEvent.observe(getViewLifecycleOwner(), new SearchResultsObserver(this, 1));
        ArticleSearchViewModel viewModel5 = this.viewModel;
        if (viewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel5.resultsMediator.observe(getViewLifecycleOwner(), new SearchSuggestionsObserver(this, 1));
        ArticleSearchViewModel viewModel6 = this.viewModel;
        if (viewModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel6.errorMessage.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 1));
        ArticleSearchViewModel viewModel7 = this.viewModel;
        if (viewModel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel7.selectedBook.observe(getViewLifecycleOwner(), new SearchResultsObserver(this, 2));
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.tabLayout = (TabLayout) view.findViewById(R.id.search_results_tab_layout);
        ViewPager2 pager = (ViewPager2) view.findViewById(R.id.search_results_viewpager);
        this.viewPager = pager;
        // The pager is set up only when both the pager and the tab layout exist in the layout.
        if (pager != null) {
            TabLayout tabLayout2 = this.tabLayout;
            if (tabLayout2 != null) {
                Main activityAsMain = getActivityAsMain();
                Intrinsics.checkNotNull(activityAsMain);
                Router router = getRouter();
                Intrinsics.checkNotNullExpressionValue(router, "router");
                ViewLifecycleOwner<BaseController> viewLifecycleOwner8 = getViewLifecycleOwner();
                ArticleSearchViewModel viewModel20 = this.viewModel;
                if (viewModel20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                boolean isInterestEnabled = viewModel20.interestsEnabled;
                boolean isBooksEnabled = viewModel20.booksEnabled;
                OpenBookHelper openBookHelper2 = this.openBookHelper;
                if (openBookHelper2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("openBookHelper");
                    throw null;
                }
                BookRepository bookRepository = this.booksRepository;
                if (bookRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("booksRepository");
                    throw null;
                }
                SearchPagerAdapter adapter = new SearchPagerAdapter(activityAsMain, router, viewLifecycleOwner8, viewModel20, this, true, true, true, isInterestEnabled, isBooksEnabled, openBookHelper2, bookRepository, false, 4096);
                // The limit equals the section count, so every section page is kept alive
                // off-screen.
                pager.setOffscreenPageLimit(adapter.sections.size());
                pager.setAdapter(adapter);
                ArticleSearchViewModel viewModel21 = this.viewModel;
                if (viewModel21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Restores the section saved in the view model. Index 0 is already the current
                // page, and null, -1 or out-of-range values are ignored.
                Integer it = findTabIndex(viewModel21.selectedSection.getValue());
                if (it != null && it.intValue() > 0 && it.intValue() < adapter.getItemCount()) {
                    pager.setCurrentItem(it.intValue());
                }
                // Page changes feed the selected section back to the view model.
                pager.registerOnPageChangeCallback(new TabPageChangeListener(this, adapter));
                new TabLayoutMediator(tabLayout2, pager, new CallbackDispatcher(adapter)).attach();
                // Added after the page was restored above, so that restore does not reach it.
                tabLayout2.addOnTabSelectedListener(this.tabSelectedListener);
            }
        }
        this.suggestionsView = (SearchSuggestionsView) view.findViewById(R.id.suggestions_view);
        SearchSuggestionsView searchSuggestionsView = this.suggestionsView;
        if (searchSuggestionsView != null) {
            // The listener is cleared again in onDestroyView.
            searchSuggestionsView.setClickedListener(new SearchSuggestionsListener(this));
        }
        this.searchView = (SearchView) view.findViewById(R.id.search_search);
        SearchView it2 = this.searchView;
        if (it2 != null) {
            ArticleSearchViewModel viewModel22 = this.viewModel;
            if (viewModel22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (viewModel22.interestsEnabled) {
                it2.setHint(R.string.publications_stories_interests);
            } else {
                it2.setHint(R.string.publications_stories);
            }
            ArticleSearchViewModel viewModel23 = this.viewModel;
            if (viewModel23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The text is restored before the query listener is set below, so the restored text is
            // not passed to that listener.
            it2.setText(viewModel23.searchViewModel.lastQuery);
            ImageView imageView = (ImageView) it2.findViewById(com.facebook.login.R.id.search_mag_icon);
            if (imageView != null) {
                // The search icon is swapped for a back arrow, matching the back icon enabled
                // below.
                imageView.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            }
            it2.setListener(new SearchQueryListener2(this));
            // The term it was opened on (ScreenFactory.createSearchController) is typed in once:
            // the box's listener searches it; a recreated view keeps the last query instead.
            String term = getArgs().getString("search_text");
            if (term != null && term.length() > 0 && viewModel23.lastQuery == null) {
                it2.getSearchEditText().setText(term);
            }
            it2.setShowBackIcon(true);
            it2.setForceShowBackIcon(true);
            it2.setOnBackPressListener(new BackPressAction(this));
            it2.setOnRefreshListener(new RefreshViewModelAction(this));
            it2.activate();
        }
        FrameLayoutInterceptingTouches frameLayoutInterceptingTouches = (FrameLayoutInterceptingTouches) view.findViewById(R.id.search_results_container);
        if (frameLayoutInterceptingTouches != null) {
            frameLayoutInterceptingTouches.setInterceptTouchListener(new SearchTouchListener(this));
        }
        return view;
    }

    /**
     * Drops all view references and the suggestions listener. The view model, and the
     * subscriptions held by it or by the topics owner, keep running.
     */
    public void onDestroyView(@NotNull View view) {
        Intrinsics.checkNotNullParameter((Object) view, "view");
        super.onDestroyView(view);
        SearchSuggestionsView searchSuggestionsView = this.suggestionsView;
        if (searchSuggestionsView != null) {
            searchSuggestionsView.setClickedListener(null);
        }
        this.suggestionsView = null;
        this.searchView = null;
        this.tabLayout = null;
        this.viewPager = null;
        // Clears only this controller's own disposables.
        this.disposables.clear();
    }

    /**
     * Removes the router listeners that onAttach added, so router changes no longer hide the
     * search box after detaching.
     */
    public void onDetach(@NotNull View view) {
        Intrinsics.checkNotNullParameter((Object) view, "view");
        super.onDetach(view);
        Router it = getMainRouter();
        if (it != null) {
            ControllerChangeHandler.ControllerChangeListener r1 = this.routerListener;
            it.removeChangeListener(r1);
        }
        Router it2 = getDialogRouter();
        if (it2 != null) {
            ControllerChangeHandler.ControllerChangeListener r2 = this.routerListener;
            it2.removeChangeListener(r2);
        }
    }
}
