package app.article.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

/**
 * The screen that pages through articles: its view is an {@link ArticlesView}, present while
 * the view exists (null before it is created and after it is destroyed).
 */
public class ArticlesHolder extends BaseController {
    @Nullable
    public ArticlesView articlesView;
    /** The article the screen opens with (app.navigation.AppRouter.showArticles). */
    @Nullable
    public app.articles.Article issue;
    @Nullable
    public feed.ArticleToolsBlock2 toolsBlock;
    /** The controller of the article tools shown with the article (bookmark, share...); refreshed when a translation arrives. Null: none. */
    @Nullable
    public feed.ArticleToolsController toolsController;
    /** The flow controller of the article shown (options, info, sections, translation); told when the article changes. Null: none. */
    @Nullable
    public app.articledetails.ArticleFlowController flowController;
    @Nullable
    public ep.odyssey.ReadingTracker tracker;
    /** Told when the reader closes the article. */
    @Nullable
    public com.evsanor.dravino.android.reading.nativeflow.SimpleArticleView.Listener listener;
    /** Run when the user goes back from the screen, before it closes. */
    @Nullable
    public Runnable backPressedCallback;
    @Nullable
    public com.evsanor.dravino.android.reading.smartflow.SmartFlowView.CoachMarksAnchorInfo coachMarksAnchorInfo;

    public ArticlesHolder() {
        super();
    }

    public ArticlesHolder(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        articlesView = new ArticlesView(container.getContext());
        // The flow controller (when the screen has one) follows the article on screen; each article
        // brought on screen is one read toward the reading milestones (app.task.TaskRunnable kind 9),
        // once on this screen: going back to an article read counts it no more.
        ArticleSelectionListener selection = new ArticleSelectionListener(this);
        articlesView.articleChangeListener = article -> {
            selection.onArticleChanged(article);
            if (articlesRead.add(article.getKey() != null ? article.getKey() : article.getId())) {
                new app.task.TaskRunnable(this).run();
            }
        };
        // The first page is reached by the tap that opened the screen, not by a swipe.
        articlesView.navigationPending = true;
        // The flow controller of the page on screen: its article view, tools and page preview.
        flowController = new ArticleFlowPresenter(this, new CurrentArticleViewGetter(this), new ArticleToolsBlockGetter(this),
                toolsController, new AnimatedPagePreviewGetter(this));
        // The articles of the feed or collection the screen was opened from (its provider), at the one opened.
        java.util.List<app.articles.Article> list = toolsBlock != null && toolsBlock.getArticles().contains(issue)
                ? toolsBlock.getArticles() : java.util.Collections.singletonList(issue);
        articlesView.currentPosition = Math.max(0, list.indexOf(issue));
        // The screen's articles model (made by the app's factory) holds the articles paged and asks
        // for the interstitial ad while the service's account has no access.
        app.injection.AppComponentRef component = app.injection.AppHolder.component;
        if (component != null) {
            di.ArticlesViewModel model = new androidx.lifecycle.ViewModelProvider(this,
                    ((app.injection.MainComponent) component).viewModelFactory.get()).get(di.ArticlesViewModel.class);
            articlesView.bind(model, getViewLifecycleOwner());
            if (issue != null && model.articles.getValue() == null) {
                model.mutableArticles.setValue(list);
            }
            model.addService(app.injection.AppContext.getInstance().getServiceManager().getCurrentService());
        } else if (issue != null) {
            articlesView.setArticles(list);
        }
        return articlesView;
    }

    @Override
    public boolean handleBack() {
        if (backPressedCallback != null) {
            backPressedCallback.run();
        }
        return super.handleBack();
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        if (flowController != null) {
            flowController.release();
        }
        articlesView = null;
        super.onDestroyView(view);
    }

    /** The articles counted toward the reading milestones on this screen (by key, else id). */
    private final java.util.Set<String> articlesRead = new java.util.HashSet<>();

    /** The article on screen was counted toward the reading milestones (app.task.TaskRunnable). */
    public boolean readCounted;

    /** The app's milestone tracker (AppContext.paymentTracker). */
    public analytics.PaymentTracker getTracker() {
        return app.injection.AppContext.getInstance().paymentTracker;
    }
}
