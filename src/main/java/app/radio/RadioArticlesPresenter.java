/*
 * Presents a flat list of article entries with no sections: the section getters return 0 or null,
 * and the section moves do nothing. The constructor loads the first list through CatalogCallable
 * and JsonMapper.radioArticlesMapper and passes it to RadioArticlesConsumer in mode 0, sending
 * errors to the view. index points into articles, and each move changes it and posts an
 * ArticleEvent. Moving near either end of the list loads more articles from the provider.
 */
package app.radio;

import app.callbacks3.CallbackDispatcher;
import app.callbacks4.JsonMapper;
import feed.ArticleCard;
import feed.ArticleItem;
import app.catalog2.CatalogCallable;
import app.injection.AppContext;
import app.library.download.DownloadLoader;
import app.radio.events.ArticleEvent;
import app.radio.events.NextAction;
import app.radio.events.OpenAction;
import app.radio.events.PreviousAction;
import app.radio.model.ArticleEntry;
import app.radio.model.IssueSection;
import app.dravino.rx.SwitchingFunction;
import app.workers.DispatchFunction;

import feed.ArticleToolsBlock2;
import feed.FeedPageMapper;
import feed.PagedFeed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class RadioArticlesPresenter extends BaseArticlesPresenter {
    /**
     * Starts empty and is filled only by RadioArticlesConsumer; until then, openArticle and an
     * unforced goToNextArticle fail on get with an index out of range.
     */
    public final List<ArticleEntry> articles;
    public final String issueId;
    public int index;
    public final ArticleToolsBlock2 provider;
    public final String startArticleId;

    public RadioArticlesPresenter(String startArticleId, ArticleToolsBlock2 provider, String issueId) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.startArticleId = startArticleId;
        this.provider = provider;
        this.issueId = issueId;
        this.articles = new ArrayList<>();
        RadioArticlesConsumer consumer = new RadioArticlesConsumer(this, 0);
        // No subscribeOn is applied, so the callable runs during the subscribe call below, on the
        // constructing thread.
        Single single = new SingleFromCallable<>(new CatalogCallable(this)).map(JsonMapper.radioArticlesMapper);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(consumer, error -> this.view.onError(error));
        single.subscribe(observer);
        this.disposables.add(observer);
    }

    @Override
    public void saveState() {
    }

    @Override
    public boolean isAvailable() {
        return AppContext.get().getSettings().isRadioEnabled();
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public int getSectionIndex() {
        return 0;
    }

    @Override
    public String getLanguage() {
        return "en";
    }

    @Override
    public List<ArticleEntry> getArticles(int sectionIndex) {
        return null;
    }

    @Override
    public List<IssueSection> getSections() {
        return null;
    }

    @Override
    public void openArticle() {
        postEvent(new ArticleEvent(this.articles.get(this.index), OpenAction.INSTANCE));
    }

    /**
     * isPlay is unboxed, so a null argument throws; true skips the filter check in
     * goToNextArticle.
     */
    @Override
    public void onPlayingChanged(Boolean isPlay) {
        goToNextArticle(isPlay.booleanValue());
    }

    @Override
    public void onArticleFinished() {
        // Not forced, so the filter must accept the current article before the index moves on.
        goToNextArticle(false);
    }

    @Override
    public void goToSection(int sectionIndex) {
    }

    @Override
    public void goToNextSection() {
    }

    @Override
    public void goToPreviousArticle() {
        // Example: from index 3 it moves to 2 and posts PreviousAction. Since 2 is at most 2, it
        // then loads pages when the provider is a PagedFeed. At index 0 nothing happens.
        int i = this.index;
        if (i != 0) {
            this.index = i - 1;
            postEvent(new ArticleEvent(this.articles.get(this.index), PreviousAction.INSTANCE));
            // Close to the start of the list: load more pages when the provider is paged.
            if (this.index <= 2) {
                ArticleToolsBlock2 provider = this.provider;
                if (provider instanceof PagedFeed) {
                    PagedFeed pagedFeed = (PagedFeed) provider;
                    this.disposables.add(pagedFeed.getPages().map(new FeedPageMapper(pagedFeed)).map(new DownloadLoader(pagedFeed, false)).map(new SwitchingFunction(this)).subscribe(new CallbackDispatcher(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
                }
            }
        }
    }

    @Override
    public void goToPreviousSection() {
    }

    /**
     * Keeps only ArticleCard items, in their order, wraps each with this issueId, and returns them
     * as a new list.
     */
    public final List<ArticleEntry> toArticles(List<? extends ArticleItem> items) {
        List cards = kotlin.collections.CollectionsKt.filterIsInstance(items, ArticleCard.class);
        ArrayList entries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(cards, 10));
        for (ArticleCard card : (List<ArticleCard>) cards) {
            entries.add(new ArticleEntry(this.issueId, card.article));
        }
        return kotlin.collections.CollectionsKt.toList(entries);
    }

    /**
     * Example with 5 articles: at index 2, if forced or if the filter accepts article 2, index
     * becomes 3 and an event is posted. Because 3 is at least 5 minus 2, the next page is then
     * requested and appended by RadioArticlesConsumer in mode 1. At index 4 nothing happens.
     */
    public void goToNextArticle(boolean forced) {
        if ((forced || this.filter.accepts(this.articles.get(this.index))) && this.index < this.articles.size() - 1) {
            int i = this.index + 1;
            this.index = i;
            postEvent(new ArticleEvent(this.articles.get(i), NextAction.INSTANCE));
            // Close to the end of the list: append the next page of articles.
            if (this.index >= this.articles.size() - 2) {
                this.disposables.add(new ObservableMap<>(this.provider.loadNextPage(), new DispatchFunction(this)).subscribe(new RadioArticlesConsumer(this, 1), io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
            }
        }
    }
}
