package di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import feed.ArticlesProvider;
import feed.ArticlesSubsetProvider;

import com.evsanor.dravino.android.core.Service;

import ei.AdvertisementFramework;

import app.articles.Article;

import java.util.List;

import app.listeners.SubscriptionConsumer;

import app.callbacks4.SubscriptionRepository;

import analytics.AnalyticsService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.feed2.ArticlesAdapter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Exposes read-only LiveData views of the mutable fields. It keeps the attached adapter so
 * onCleared can release its provider.
 */
public final class ArticlesViewModel extends ViewModel {
    public ArticlesAdapter adapter;
    public final AnalyticsService analyticsService;
    public final AdvertisementFramework advertisementFramework;
    public final MutableLiveData<List<Article>> mutableArticles;
    public final LiveData<List<Article>> articles;
    public final MutableLiveData<Service> mutableService;
    public final LiveData<Service> service;
    /**
     * The service whose subscription payment needs new details (the home feed's payment dialog,
     * app.dispatch3.ResultDispatcher kind 20), set by the service-change consumer (DispatchingCallback
     * kind 28); not the service of every status load ({@link #mutableService}).
     */
    public final MutableLiveData<Service> currentService;
    public final MutableLiveData<Boolean> mutableShowToolbar;
    public final LiveData<Boolean> showToolbar;
    public final MutableLiveData<Boolean> mutableShowAd;
    public final LiveData<Boolean> showAd;
    public final MutableLiveData<Service> pendingService;
    /** A service whose articles failed to load, posted once per service (ReadingPrefs.reportedServices): the screen tells the user. */
    public final MutableLiveData<Service> serviceFailure = new MutableLiveData<>();
    public final CompositeDisposable disposables;
    /** The articles a reader without access has opened, against the free-article limit. */
    public final ArticleCounter counter = new ArticleCounter();
    /** Set to true when the free-article limit is reached (the screen then asks to subscribe). */
    public final MutableLiveData<Boolean> limitReached = new MutableLiveData<>();

    /**
     * Counts the distinct articles opened while metering is on; with no limit set ({@link #limit}
     * 0) nothing is counted and the limit is never reached.
     */
    public static final class ArticleCounter {
        private final java.util.Set<String> opened = new java.util.HashSet<>();
        /** How many articles may be read for free; 0: no metering. */
        public int limit;

        public boolean isActive() {
            return limit > 0;
        }

        /**
         * Meters an account without access by its status's free articles; an account with access, or one whose
         * status is not known, is not metered.
         */
        public void setLimit(com.evsanor.dravino.android.core.SubscriptionStatus status) {
            limit = status == null || status.hasAccess ? 0 : status.freeArticles;
        }

        public void register(String articleId) {
            opened.add(articleId);
        }

        /** More articles were opened than may be read for free. */
        public boolean isLimitReached() {
            return isActive() && opened.size() > limit;
        }
    }

    public ArticlesViewModel(AnalyticsService analyticsService, AdvertisementFramework advertisementFramework) {
        super();
        this.analyticsService = analyticsService;
        this.advertisementFramework = advertisementFramework;
        mutableArticles = new MutableLiveData<>();
        articles = mutableArticles;
        mutableService = new MutableLiveData<>();
        service = mutableService;
        currentService = new MutableLiveData<>();
        mutableShowToolbar = new MutableLiveData<>();
        showToolbar = mutableShowToolbar;
        mutableShowAd = new MutableLiveData<>();
        showAd = mutableShowAd;
        pendingService = new MutableLiveData<>();
        disposables = new CompositeDisposable();
    }

    /**
     * With the app module's ad provider as the components hand it (events.EventsSource, through
     * app.subscription.ViewModelFactory): the ads are made through that provider.
     */
    public ArticlesViewModel(AnalyticsService analyticsService, events.EventsSource events) {
        this(analyticsService, new AdvertisementFramework(events.module.provideAdProvider()));
    }

    @Override
    public void onCleared() {
        disposables.clear();
        ArticlesAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.subscriptions.dispose();
            if (adapter.provider != null) {
                adapter.provider.release();
            }
        }
    }

    public final void observeService(Service service) {
        // A status the server could not give (fetchAccountStatus logs the failure and answers null,
        // which the Single reports as an error) changes nothing: the status stays unknown.
        disposables.add(SubscriptionRepository.observeStatus(service).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriptionConsumer(service, this), io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    /**
     * A null adapter is ignored. Every non-null call adds another data observer and login
     * subscription.
     */
    public final void attachAdapter(ArticlesAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            MutableLiveData<List<Article>> articles = mutableArticles;
            ArticlesProvider provider = adapter.provider;
            // An adapter with no provider publishes a null list.
            articles.setValue(provider == null ? null : provider.getItems());
            // Every adapter change republishes the provider's current article list.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    MutableLiveData<List<Article>> articles = ArticlesViewModel.this.mutableArticles;
                    ArticlesProvider provider = adapter.provider;
                    articles.setValue(provider == null ? null : provider.getItems());
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    MutableLiveData<List<Article>> articles = ArticlesViewModel.this.mutableArticles;
                    ArticlesProvider provider = adapter.provider;
                    articles.setValue(provider == null ? null : provider.getItems());
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    // Delegates first, then publishes again.
                    onItemRangeChanged(positionStart, itemCount);
                    MutableLiveData<List<Article>> articles = ArticlesViewModel.this.mutableArticles;
                    ArticlesProvider provider = adapter.provider;
                    articles.setValue(provider == null ? null : provider.getItems());
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    MutableLiveData<List<Article>> articles = ArticlesViewModel.this.mutableArticles;
                    ArticlesProvider provider = adapter.provider;
                    articles.setValue(provider == null ? null : provider.getItems());
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    MutableLiveData<List<Article>> articles = ArticlesViewModel.this.mutableArticles;
                    ArticlesProvider provider = adapter.provider;
                    articles.setValue(provider == null ? null : provider.getItems());
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    MutableLiveData<List<Article>> articles = ArticlesViewModel.this.mutableArticles;
                    ArticlesProvider provider = adapter.provider;
                    articles.setValue(provider == null ? null : provider.getItems());
                }
            });
            // Login events passing LoginEventFilter go to LoginEventConsumer. The subscription is
            // held in disposables.
            disposables.add(app.events.EventBus.instance.listen(app.events.LoginEvent.class).filter(app.mapping.LoginEventFilter.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new app.callbacks3.LoginEventConsumer(this)));
        }
    }

    /**
     * The previous article is the one just before this article in the current list. It is null
     * when the list is null, the article is first, or indexOf finds no equal entry.
     */
    public final void trackArticleNavigation(String publisherTitle, String issueGuid, Article article) {
        List<Article> list = articles.getValue();
        ArticlesProvider noProvider = null;
        Article previousArticle;
        if (list == null) {
            previousArticle = null;
        } else {
            int index = list.indexOf(article);
            if (index > 0) {
                List<Article> current = articles.getValue();
                if (current != null) {
                    index--;
                    previousArticle = current.get(index);
                } else {
                    previousArticle = null;
                }
            } else {
                previousArticle = null;
            }
        }
        AnalyticsService analyticsService = this.analyticsService;
        ArticlesAdapter adapter = this.adapter;
        // The last argument is true only when the attached adapter's provider is an
        // ArticlesSubsetProvider, and false when no adapter is attached.
        analyticsService.logArticleNavigation(publisherTitle, issueGuid, article, previousArticle, (adapter != null ? adapter.provider : noProvider) instanceof ArticlesSubsetProvider);
    }

    /** The pager moved to another article: how ("swipe"/"navigate"), which way, and the article shown. */
    public final void trackPageChange(String how, String direction, Article article) {
        analyticsService.logPageChange(how, direction, article);
    }

    /** The account of the service shown has access to paid content; null until its status arrives (SubscriptionConsumer). */
    public Boolean hasAccess;
    /** The ad provider's cap says an interstitial is due; it is asked for once the account is known to have no access. */
    public boolean adDue;

    /**
     * An article came on screen (the pager's page change): it counts toward the interstitial cap of
     * the ad provider (the article placement's interstitial: first after so many distinct articles,
     * then every so many, at most so many a session).
     */
    public final void onArticleShown(Article article) {
        adproviders.AdProvider provider = advertisementFramework.provider;
        provider.loadInterstitialConfig();
        provider.trackAdUnit(article.getId());
        adDue = provider.shouldShowInterstitial();
        showAdIfDue();
    }

    /** An interstitial that is due is asked for (di.ArticlesObserver) while the account has no access. */
    public final void showAdIfDue() {
        if (adDue && Boolean.FALSE.equals(hasAccess)) {
            adDue = false;
            mutableShowAd.setValue(true);
        }
    }

    /** See {@link #currentService}. */
    public final MutableLiveData<Service> getCurrentServiceLiveData() {
        return currentService;
    }

    /**
     * Adds a service whose articles are shown: it waits in pendingService until its subscription
     * status arrives and publishes it.
     */
    public final void addService(Service service) {
        if (service != null) {
            // Metered by the status known so far, until the status asked for now arrives (SubscriptionConsumer).
            counter.setLimit(service.subscriptionStatus);
            pendingService.setValue(service);
            observeService(service);
        }
    }

    /** A sign-in or sign-out changed what the service may show: its status is asked again. */
    public final void updateService(Service service) {
        addService(service);
    }
}
