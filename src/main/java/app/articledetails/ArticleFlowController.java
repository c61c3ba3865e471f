package app.articledetails;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.articles.Article;
import app.injection.AppContext;
import articlemenu.ArticleActivityResultHandler;
import feed.ArticleToolsController;
import kotlin.jvm.functions.Function0;

/**
 * Drives the reader of one article inside a screen (app.article.view.ArticleViewController, or
 * ArticleFlowPresenter for the articles holder): binds the open article to the details view that
 * {@link #viewProvider} supplies, keeps the article tools in step, opens articles picked in the
 * flow (ArticleModeListener) and hands the screen-specific requests (options, info, a section,
 * a translation result) to the subclass. The view, tools block and page preview are looked up on
 * each use, since the screen's view may come and go.
 */
public abstract class ArticleFlowController implements ArticleDetailsView.ActionListener {
    /** The screen the reader is shown in (its router opens settings, AutoTranslateListener). */
    public final Controller controller;
    /** Supplies the details view; null while the screen has none. */
    public final Function0<ArticleDetailsView> viewProvider;
    /** The same supplier under the names the translation picker and error handler read. */
    public final Function0<ArticleDetailsView> articleViewProvider;
    public final Function0<ArticleDetailsView> detailsView;
    /** Supplies the screen's article tools block (may return null). */
    public final Function0 toolsBlockProvider;
    /** The holder's tools controller; null: the block from {@link #toolsBlockProvider} is updated. */
    public final ArticleToolsController toolsController;
    /** Supplies the screen's animated page preview (may return null). */
    public final Function0 pagePreviewProvider;
    /** The menu popup currently working for this reader (activity results go to it). */
    public final FlowDelegate flowDelegate = new FlowDelegate();
    /** The flow's content (the open article's list), made by {@link #createContent()} on open. */
    public Object content;
    /** The article shown; null before {@link #open} and after {@link #release()}. */
    public Article article;
    /** The extras the article was opened with (the screen's article data), may be null. */
    public Object extras;

    /** Where the screen forwards its activity results while a menu popup is shown. */
    public static final class FlowDelegate {
        public ArticleActivityResultHandler activityResultHandler;
    }

    public ArticleFlowController(Controller controller, Function0 viewProvider, Function0 toolsBlockProvider,
                                 ArticleToolsController toolsController, Function0 pagePreviewProvider) {
        this.controller = controller;
        this.viewProvider = viewProvider;
        this.articleViewProvider = viewProvider;
        this.detailsView = viewProvider;
        this.toolsBlockProvider = toolsBlockProvider;
        this.toolsController = toolsController;
        this.pagePreviewProvider = pagePreviewProvider;
    }

    /** The load of the whole article ({@link #open}); disposed on {@link #release()}. */
    public final io.reactivex.disposables.CompositeDisposable loads = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Opens {@code article} (with the screen's extras) in the details view, then loads the whole
     * article (v1/articles/{id}) from the current service and shows it in its place, keeping the
     * issue and page it was opened with. A failed load leaves what is shown.
     */
    public void open(Article article, Object extras) {
        bindArticle(article, extras);
        this.content = createContent();
        if (article.getId() == null) {
            return;
        }
        loads.add(app.callbacks4.ArticleRequests.getArticle(app.ui.callbacks.ServiceLocator.getCurrentService(), article.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    if (this.article != article) {
                        return;
                    }
                    if (loaded.issue == null) {
                        loaded.issue = article.issue;
                    }
                    if (loaded.page == null) {
                        loaded.page = article.page;
                    }
                    bindArticle(loaded, null);
                    this.content = createContent();
                }, error -> com.evsanor.dravino.android.core.utils.Logger.error("ArticleFlowController", "Article " + article.getId() + " not loaded: " + error)));
    }

    /**
     * Shows {@code article} in the details view and the tools; {@code extras} replaces the stored
     * extras when given (a re-bind after a translation passes null and keeps them).
     */
    public void bindArticle(Article article, Object extras) {
        this.article = article;
        if (extras != null) {
            this.extras = extras;
        }
        ArticleDetailsView view = viewProvider.invoke();
        if (view != null) {
            // The lead picture (the main one, else the first, as the issue reader's article dialog
            // takes it: app.dispatch.ActionHandler), the header (source line, title), the text, the
            // other pictures and the footer (author, date), in the order a translation re-binds them
            // (app.callback.BoundCallback).
            view.article = article;
            // The view's own actions (its menu, its translation) come here; its paywall is checked
            // against the service the article is read from.
            view.actionListener = this;
            if (view.service == null) {
                view.service = app.ui.callbacks.ServiceLocator.getCurrentService();
            }
            view.mainImage = article.getMainImage() != null ? article.getMainImage() : article.getFirstImage();
            view.images = article.getImages();
            view.bindMainImage(view.getImageMaxWidth());
            view.bindHeader();
            view.bindContent();
            view.imagesAdapter.setData(view.images, view.mainImage, view.newspaper, view.getImageMaxWidth());
            view.bindFooter();
        }
        updateTools(article);
    }

    /** The article in the reader changed (a swipe in the articles holder): it is opened, its whole text loaded. */
    public void onArticleChanged(Article article) {
        open(article, null);
    }

    /** The flow's content: the open article as a list (empty before one is open). */
    public Object createContent() {
        List<Article> list = new ArrayList<>();
        if (article != null) {
            list.add(article);
        }
        return list;
    }

    /** Opens an article picked in the flow in the reader. */
    public void openArticle(Article article) {
        if (article != null) {
            AppContext.getInstance().getNavigator().openArticles(Collections.singletonList(article));
        }
    }

    /** A long press on an article, or its view's menu button: its options. */
    public void showArticleMenu(Article article) {
        if (article != null) {
            showArticleOptions(article);
        }
    }

    /** The article view's menu button (app.articledetails.ArticleDetailsToolbarClickListener). */
    @Override
    public void onArticleMenu(Article article) {
        showArticleMenu(article);
    }

    /** The article view's action button: the action of the article's source, when it has one. */
    @Override
    public void onArticleAction(Article article) {
        if (article.sourceInfo != null) {
            article.sourceInfo.execute();
        }
    }

    /** The article view (or its menu) asks for the article's languages: the picker under {@code anchor}. */
    @Override
    public void translate(Article article, View anchor) {
        View at = anchor != null ? anchor : viewProvider.invoke();
        if (at != null) {
            showTranslationPicker(at);
        }
    }

    /** The translation picker shown last ({@link #showTranslationPicker}). */
    public ii.TranslationPicker translationPicker;

    /**
     * The screen's translate request: asks the server which languages the article shown can be
     * translated into (v1/articles/{id}/translations, one item a language, its id the language code)
     * and shows them, after the article's own language, in a picker under {@code anchor}; a pick goes
     * to app.ui.callbacks.DispatchingCallback kind 5 (the article re-bound, then shown in the picked
     * language). Nothing is shown for an article with no language or whose translations the server
     * doesn't have.
     */
    public void showTranslationPicker(View anchor) {
        final Article shown = this.article;
        if (shown == null || shown.getId() == null || shown.languageIso == null || shown.languageIso.isEmpty()) {
            return;
        }
        final String language = shown.languageIso;
        final kotlin.jvm.internal.Ref.ObjectRef<translation.TranslationLanguages.Entry> original = new kotlin.jvm.internal.Ref.ObjectRef<>();
        loads.add(new com.evsanor.dravino.android.core.net.ApiRequest(app.ui.callbacks.ServiceLocator.getCurrentService(),
                "v1/articles/" + shown.getId() + "/translations").get()
                .map(ArticleFlowController::languageCodes)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(codes -> {
                    if (this.article != shown) {
                        return;
                    }
                    translation.TranslationLanguages.Entry own = translation.TranslationLanguages.forCode(language);
                    original.element = new translation.TranslationLanguages.Entry(language, own.name, codes.toArray(new String[0]));
                    translationPicker = new ii.TranslationPicker(anchor.getContext());
                    translationPicker.bind(original.element,
                            new app.ui.callbacks.DispatchingCallback(this, shown, original, language, anchor.getContext()));
                    translationPicker.show(anchor);
                }, error -> com.evsanor.dravino.android.core.utils.Logger.error("ArticleFlowController", "Translations of " + shown.getId() + " not loaded: " + error)));
    }

    /** The language codes of a translations answer: the ids of its items (a list, or an object's "items"). */
    public static List<String> languageCodes(com.google.gson.JsonElement answer) {
        List<String> codes = new ArrayList<>();
        com.google.gson.JsonArray items = answer.isJsonArray() ? answer.getAsJsonArray()
                : answer.isJsonObject() && answer.getAsJsonObject().has("items") ? answer.getAsJsonObject().getAsJsonArray("items") : new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement item : items) {
            if (item.isJsonObject() && item.getAsJsonObject().has("id")) {
                codes.add(item.getAsJsonObject().get("id").getAsString());
            }
        }
        return codes;
    }

    /** The screen's view is going: the popup is detached and the article let go. */
    public void release() {
        loads.clear();
        ArticleActivityResultHandler handler = flowDelegate.activityResultHandler;
        if (handler != null) {
            handler.destroy();
            flowDelegate.activityResultHandler = null;
        }
        this.content = null;
        this.article = null;
        this.extras = null;
    }

    /** The animated page preview of the screen, or null. */
    public View getPagePreview() {
        Object preview = pagePreviewProvider == null ? null : pagePreviewProvider.invoke();
        return preview instanceof View ? (View) preview : null;
    }

    private void updateTools(Article article) {
        if (toolsController != null) {
            toolsController.update(article);
            return;
        }
        Object block = toolsBlockProvider == null ? null : toolsBlockProvider.invoke();
        if (block instanceof ArticleToolsBlock) {
            ((ArticleToolsBlock) block).article = article;
            ((ArticleToolsBlock) block).update();
        }
    }

    public abstract void showArticleOptions(Article article);

    public abstract void showArticleInfo(Article article);

    public abstract void openSection(HomeFeedSection homeFeedSection);

    /** The article's translation loaded (Success), failed or is loading. */
    public abstract void onTranslationChanged(Resource<Boolean> result, Article article);
}
