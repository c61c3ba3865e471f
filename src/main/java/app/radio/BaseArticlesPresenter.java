package app.radio;

import androidx.annotation.Nullable;

import java.util.List;

import app.radio.events.ArticleEvent;
import app.radio.model.ArticleEntry;
import app.radio.model.ArticlesState;
import app.radio.model.IssueSection;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * What the radio (listen) screen plays: a list of articles, possibly split into sections, with a
 * current position that the reader or the end of an article moves. Each change of the current
 * article is posted as an {@link ArticleEvent} on {@link #getEvents()}.
 */
public abstract class BaseArticlesPresenter {

    /** The screen showing the presenter. */
    public interface View {
        void onError(Throwable error);

        void setState(ArticlesState state);
    }

    /** The presenter's loads. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Decides whether playing moves on by itself after an article. */
    public ArticleFilter filter = ArticleFilter.ALL;
    /**
     * What the presenter tells its screen. A presenter starts its first load as it is made, so the load may end
     * before its screen is given ({@link #setView}): until then what it tells is held, and handed to the screen then.
     */
    public View view = new HeldView();

    private View screen;
    private Throwable heldError;
    private ArticlesState heldState;

    /** The screen the presenter tells from now on; what it told before is handed to it now. */
    public synchronized void setView(View screen) {
        this.screen = screen;
        if (heldError != null) {
            screen.onError(heldError);
        }
        if (heldState != null) {
            screen.setState(heldState);
        }
        heldError = null;
        heldState = null;
    }

    private final class HeldView implements View {
        @Override
        public void onError(Throwable error) {
            synchronized (BaseArticlesPresenter.this) {
                if (screen != null) {
                    screen.onError(error);
                } else {
                    heldError = error;
                }
            }
        }

        @Override
        public void setState(ArticlesState state) {
            synchronized (BaseArticlesPresenter.this) {
                if (screen != null) {
                    screen.setState(state);
                } else {
                    heldState = state;
                }
            }
        }
    }

    private final PublishSubject<ArticleEvent> events = PublishSubject.create();

    /** The changes of the current article, as they happen. */
    public Observable<ArticleEvent> getEvents() {
        return events;
    }

    protected void postEvent(ArticleEvent event) {
        events.onNext(event);
    }

    public abstract void saveState();

    /** True when the radio can play this presenter's articles. */
    public abstract boolean isAvailable();

    public abstract int getIndex();

    public abstract int getSectionIndex();

    public abstract String getLanguage();

    @Nullable
    public abstract List<ArticleEntry> getArticles(int sectionIndex);

    @Nullable
    public abstract List<IssueSection> getSections();

    public abstract void openArticle();

    public abstract void onPlayingChanged(Boolean isPlay);

    public abstract void onArticleFinished();

    public abstract void goToSection(int sectionIndex);

    public abstract void goToNextSection();

    public abstract void goToPreviousArticle();

    public abstract void goToPreviousSection();
}
