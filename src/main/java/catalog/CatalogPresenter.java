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
import app.radio.model.ArticleEntry;
import app.radio.model.RadioPageData;
import app.radio.model.RadioQueue;
import app.radio.model.RadioState;
import app.state.CatalogState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import issues.IssueLoadResult;
import themes.ThemesController;

/**
 * The view model of the catalog / read-aloud ("radio") screen of one issue: the issue's contents and label,
 * the queue of its articles to read aloud and the playback figures the screen shows.
 * <p>
 * The issue loads through {@link CatalogContentProvider}; each published {@link CatalogState} goes to the
 * state, the current content and the date label (DispatchingConsumer kind 11), each load's result to
 * issueData and radioData (DispatchingListener kind 4). Catalog events about an article move the queue to it
 * (CallbackDispatcher kind 10).
 */
public final class CatalogPresenter extends ViewModel {
    public final AppContext host;
    public final CatalogContentProvider provider;
    private final CompositeDisposable disposables = new CompositeDisposable();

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

    /** Loads the issue again: its contents go to the state, its articles to a new queue. */
    public void refresh() {
        refreshing = true;
        disposables.add(provider.load()
                .map(model -> {
                    queue = new RadioQueue(model);
                    return new IssueLoadResult(model, null);
                })
                .onErrorReturn(error -> new IssueLoadResult(null, error))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(result -> {
                    refreshing = false;
                    radioState.setValue(queue != null ? queue.state() : null);
                })
                .subscribe((io.reactivex.functions.Consumer) new DispatchingListener(this)));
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
    }
}
