package catalog;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.articles.Article;
import app.callbacks2.DispatchingListener;
import app.callbacks3.CallbackDispatcher;
import app.content.DispatchingConsumer;
import app.events.CatalogEvent;
import app.events.EventBus;
import app.injection.AppContext;
import app.models.CatalogContent;
import app.providers.CatalogContentProvider;
import app.radio.BaseArticlesPresenter;
import app.radio.IssueArticlesPresenter;
import app.radio.RadioArticlesPresenter;
import app.radio.data.IssueRepository;
import app.radio.events.ArticleAction;
import app.radio.events.ArticleEvent;
import app.radio.events.FinishedAction;
import app.radio.events.NextAction;
import app.radio.events.NextSectionAction;
import app.radio.events.PreviousAction;
import app.radio.events.PreviousSectionAction;
import app.radio.model.ArticleEntry;
import app.radio.model.ArticlesState;
import app.radio.model.IssueModel;
import app.radio.model.RadioPageData;
import app.radio.model.RadioPageItem;
import app.radio.model.RadioQueue;
import app.radio.model.RadioState;
import app.state.CatalogState;
import audio.Player;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import issues.IssueLoadResult;
import themes.ThemesController;
import transition.ArticleChange;
import transition.NoTransition;
import transition.SlideDownTransition;
import transition.SlideLeftTransition;
import transition.SlideRightTransition;
import transition.SlideUpTransition;

/**
 * The view model of the catalog / read-aloud ("radio") screen of one issue, or of a feed's radio: the issue's contents and label,
 * the queue of its articles to read aloud, the playback the screen controls and the figures it shows.
 * <p>
 * The issue is played by the first commit's {@link IssueArticlesPresenter} (the screen is its view): once it has
 * loaded the issue (at the position kept in the newspaper_radio table) its sections become the queue, and each
 * move it posts (play, next, previous, the end) goes to the queue, the screen ({@link #articleChange}) and, while
 * playing, the device's speech engine ({@link Player}); pause keeps the position (saveState). The provider's
 * published {@link CatalogState}s go to the state, the current content and the date label (DispatchingConsumer
 * kind 11), each load's result to issueData and radioData (DispatchingListener kind 4). Catalog events about an
 * article move the queue to it (CallbackDispatcher kind 10).
 */
public final class CatalogPresenter extends ViewModel implements BaseArticlesPresenter.View {
    public final AppContext host;
    public final CatalogContentProvider provider;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Plays the issue (the first commit's presenter); a new one per load. */
    public BaseArticlesPresenter presenter;
    /** Reads the articles aloud. */
    public final Player player = new Player();
    /** True while the radio plays (RadioStateObserver kind 4 shows the pause control), false once paused. */
    public final MutableLiveData<Boolean> playing = new MutableLiveData<>();
    /** The article the radio moved to and how (RadioStateObserver kind 1). */
    public final MutableLiveData<ArticleChange> articleChange = new MutableLiveData<>();

    /** The issue's cover. */
    public final MutableLiveData<Bitmap> thumbnail = new MutableLiveData<>();
    public final MutableLiveData<CatalogState> state = new MutableLiveData<>();
    /** Index (in the provider's contents) of the content last published in currentContent; -1 before. */
    public int contentIndex = -1;
    public final MutableLiveData<CatalogContent> currentContent = new MutableLiveData<>();
    public final MutableLiveData<String> dateLabel = new MutableLiveData<>();
    public final MutableLiveData<IssueLoadResult> issueData = new MutableLiveData<>();
    /** The article being read (ArticleEntry), null when there is none. */
    public final MutableLiveData<ArticleEntry> radioData = new MutableLiveData<>();
    public final MutableLiveData<RadioState> radioState = new MutableLiveData<>();
    public final MutableLiveData<RadioPageData> pageData = new MutableLiveData<>();
    public RadioQueue queue;
    public ThemesController themesController;

    /** Whether a load runs. */
    public boolean refreshing;
    /** Playback position in seconds. */
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    /** Seconds left of the article being read. */
    public final MutableLiveData<Integer> remainingLiveData = new MutableLiveData<>();
    /** Length of the article being read in seconds (also in {@link #total}, which remaining is counted from). */
    public int duration;
    public int total;
    public final MutableLiveData<Integer> durationLiveData = new MutableLiveData<>();

    public CatalogPresenter(AppContext host, CatalogContentProvider provider) {
        this.host = host;
        this.provider = provider;
        durationLiveData.observeForever(totalObserver);
        // The cover the library already holds in memory (none until the issue was shown somewhere).
        if (provider.issue.cachedThumbnail instanceof Bitmap) {
            thumbnail.setValue((Bitmap) provider.issue.cachedThumbnail);
        }
        disposables.add(provider.states().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingConsumer(this, provider)));
        disposables.add(EventBus.instance.subject.observe(CatalogEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this)));
        refresh();
    }

    private final Observer<Integer> totalObserver = seconds -> total = seconds != null ? seconds : 0;

    /**
     * The radio of {@code presenter} (a feed's articles: app.radio.RadioArticlesPresenter, which the article menu's listen
     * opened), playing from the article it is at. It has no issue: no provider, contents or label.
     */
    public CatalogPresenter(AppContext host, BaseArticlesPresenter presenter) {
        this.host = host;
        this.provider = null;
        durationLiveData.observeForever(totalObserver);
        follow(presenter);
        play();
    }

    /** Loads the issue again: a new presenter of the issue, whose sections become a new queue once loaded. */
    public void refresh() {
        refreshing = true;
        if (presenter != null) {
            presenter.disposables.clear();
        }
        follow(new IssueArticlesPresenter(provider.issue, provider.service, new IssueRepository(host.myLibrary()), null,
                provider.issue.issueId, provider.issue.issueDate, null));
    }

    /** Follows {@code presenter}: the screen is its view, and its moves come to {@link #onArticleEvent}. */
    private void follow(BaseArticlesPresenter presenter) {
        this.presenter = presenter;
        presenter.setView(this);
        disposables.add(presenter.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onArticleEvent));
    }

    /** The queue of what the presenter plays: an issue's sections, else its list (a feed's), at the article it is at. */
    private static RadioQueue queueOf(BaseArticlesPresenter presenter) {
        return presenter instanceof IssueArticlesPresenter ? new RadioQueue(((IssueArticlesPresenter) presenter).issue)
                : new RadioQueue(((RadioArticlesPresenter) presenter).articles, presenter.getIndex());
    }

    /** The presenter loaded (on its thread): its sections, or its list, are the queue, at the position it holds. */
    @Override
    public void setState(ArticlesState state) {
        IssueModel model = presenter instanceof IssueArticlesPresenter ? ((IssueArticlesPresenter) presenter).issue : null;
        RadioQueue loaded = queueOf(presenter);
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            queue = loaded;
            refreshing = false;
            radioState.setValue(queue.state());
            pageData.setValue(new RadioPageItem());
            new DispatchingListener(this).accept(new IssueLoadResult(model, null));
        });
    }

    @Override
    public void onError(Throwable error) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            refreshing = false;
            new DispatchingListener(this).accept(new IssueLoadResult(null, error));
        });
    }

    /** Plays from the article the queue is at. */
    public void play() {
        playing.setValue(true);
        presenter.openArticle();
    }

    /** Stops reading; the position is kept for the next time the issue is played. */
    public void pause() {
        player.stop();
        playing.setValue(false);
        presenter.saveState();
    }

    public void next() {
        presenter.onPlayingChanged(true);
    }

    public void previous() {
        presenter.goToPreviousArticle();
    }

    /** The presenter moved: the queue and the screen follow, and the article is read while playing; the end pauses. */
    private void onArticleEvent(ArticleEvent event) {
        if (event.action == FinishedAction.INSTANCE) {
            pause();
            return;
        }
        // A feed's radio grows as it plays (its next pages): the queue follows.
        if (!queue.moveTo(event.article.id)) {
            queue = queueOf(presenter);
        }
        radioState.setValue(queue.state());
        radioData.setValue(event.article);
        ArticleAction action = event.action;
        articleChange.setValue(new ArticleChange(event.article, action == NextAction.INSTANCE ? SlideLeftTransition.INSTANCE
                : action == PreviousAction.INSTANCE ? SlideRightTransition.INSTANCE
                : action == NextSectionAction.INSTANCE ? SlideUpTransition.INSTANCE
                : action == PreviousSectionAction.INSTANCE ? SlideDownTransition.INSTANCE : NoTransition.INSTANCE));
        if (Boolean.TRUE.equals(playing.getValue())) {
            player.play(host.context, event.article);
        }
    }

    /** An article of the issue was opened or changed: reading goes on from that article. */
    public void handleEvent(Article article) {
        if (queue != null && queue.moveTo(article.getId())) {
            radioState.setValue(queue.state());
            radioData.setValue(queue.state().current());
        }
    }

    @Override
    protected void onCleared() {
        durationLiveData.removeObserver(totalObserver);
        disposables.clear();
        presenter.saveState();
        presenter.disposables.clear();
        player.release();
    }
}
