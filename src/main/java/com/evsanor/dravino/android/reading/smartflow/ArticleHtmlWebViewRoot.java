package com.evsanor.dravino.android.reading.smartflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;

import org.json.JSONObject;

import app.articles.Article;
import app.config.AppConfig;
import app.injection.AppContext;
import app.reading.ArticleArgs;
import app.reading.ArticleModeHolder;
import comments.Comment;
import androidx.lifecycle.ViewModel;

/**
 * The web smart flow: the flow page of the content server in a web view. The screen talks to the
 * page through its "TextViewAPI" script object (articleController), and the page reports back
 * through the "SmartFlowHost" object, whose calls reach the screen's Listener on the main thread.
 */
public class ArticleHtmlWebViewRoot extends FrameLayout implements ArticleModeHolder {

    /** The display mode the flow opens in (the page's own default). */
    public static final int DEFAULT_MODE = 0;

    /** The name of the bridge object the page calls. */
    static final String HOST_OBJECT = "SmartFlowHost";

    public final WebView webView;
    public final ArticleWebController articleController;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private SmartFlowPresenter.Mode mode = SmartFlowPresenter.Mode.TopNews;
    private ArticleArgs args;
    private LifecycleOwner lifecycleOwner;
    private ViewModel viewModel;
    private Router router;
    private boolean active;

    public ArticleHtmlWebViewRoot(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ArticleHtmlWebViewRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new HostBridge(), HOST_OBJECT);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        articleController = new ArticleWebController(webView);
    }

    /** The controls button of the flow page's bar: opens the page's menu. */
    public static void onControlsClick(ArticleHtmlWebViewRoot root, View view) {
        root.openMenu();
    }

    public SmartFlowPresenter.Mode getMode() {
        return mode;
    }

    public Router getRouter() {
        return router;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setup(SmartFlowPresenter.Mode mode, ViewGroup container, ArticleArgs args, LifecycleOwner owner,
            ViewModel viewModel, Router router) {
        this.mode = mode;
        this.args = args;
        this.lifecycleOwner = owner;
        this.viewModel = viewModel;
        this.router = router;
        webView.loadUrl(flowUrl(mode, args));
    }

    /** The server's flow page for a mode, opened at the args' article when there is one. */
    static String flowUrl(SmartFlowPresenter.Mode mode, ArticleArgs args) {
        AppConfig config = AppContext.getInstance().appConfiguration;
        Uri.Builder builder = Uri.parse(config.server.url).buildUpon()
                .appendPath("smartflow")
                .appendQueryParameter("mode", mode.name());
        if (args != null && args.hasArticle()) {
            builder.appendQueryParameter("articleId", args.getArticleId());
        }
        return builder.build().toString();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Reloads the flow page. */
    public void reload() {
        webView.reload();
    }

    /** Opens the page's article menu. */
    public void openMenu() {
        articleController.executeJavascript("TextViewAPI.openMenu()");
    }

    /** Shows an article in the flow page. */
    public void loadArticle(Article article) {
        shownArticle = article;
        articleController.executeJavascript("TextViewAPI.openArticle(" + JSONObject.quote(article.getId()) + ")");
    }

    @Override
    public void openArticle(Article article) {
        loadArticle(article);
    }

    /** The article opened last (null: the flow page itself). */
    private Article shownArticle;

    @Override
    public Article getArticle() {
        return shownArticle;
    }

    @Override
    public void openComments(Article article, Comment comment) {
        String commentId = comment == null ? "null" : JSONObject.quote(comment.id);
        articleController.executeJavascript("TextViewAPI.openComments(" + JSONObject.quote(article.getId())
                + ", " + commentId + ")");
    }

    @Override
    public void openProfile(String profileId, String bookmarkId) {
        articleController.executeJavascript("TextViewAPI.openProfile(" + JSONObject.quote(profileId) + ", "
                + (bookmarkId == null ? "null" : JSONObject.quote(bookmarkId)) + ")");
    }

    @Override
    public void showProfile(String profileId) {
        articleController.executeJavascript("TextViewAPI.showProfile("
                + (profileId == null ? "null" : JSONObject.quote(profileId)) + ")");
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            webView.onResume();
        } else {
            webView.onPause();
        }
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onAttached() {
        articleController.executeJavascript("TextViewAPI.onAttached && TextViewAPI.onAttached()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        articleController.executeJavascript("TextViewAPI.onActivityResult && TextViewAPI.onActivityResult("
                + requestCode + ", " + resultCode + ")");
    }

    @Override
    public void destroy() {
        listener = null;
        lifecycleOwner = null;
        viewModel = null;
        router = null;
        webView.removeJavascriptInterface(HOST_OBJECT);
        removeView(webView);
        webView.destroy();
    }

    private void toListener(Runnable action) {
        mainHandler.post(() -> {
            if (listener != null) {
                action.run();
            }
        });
    }

    /** What the flow page calls; each call is handed to the listener on the main thread. */
    final class HostBridge {
        @JavascriptInterface
        public void onTitleChanged(String title, boolean enabled) {
            toListener(() -> listener.onTitleChanged(title, enabled));
        }

        @JavascriptInterface
        public void onBack() {
            toListener(() -> listener.onBack());
        }

        @JavascriptInterface
        public void onModeChanged(String name) {
            SmartFlowPresenter.Mode changed = SmartFlowPresenter.Mode.valueOf(name);
            toListener(() -> {
                mode = changed;
                listener.onModeChanged(changed);
            });
        }

        @JavascriptInterface
        public void onLayoutRequested() {
            toListener(() -> listener.onLayoutRequested());
        }

        @JavascriptInterface
        public void onEditPublications() {
            toListener(() -> listener.onEditPublications());
        }

        @JavascriptInterface
        public void onEditInterests() {
            toListener(() -> listener.onEditInterests());
        }

        @JavascriptInterface
        public void onAddInterests(boolean changeInterests) {
            toListener(() -> listener.onAddInterests(changeInterests));
        }

        @JavascriptInterface
        public void onRefreshRequested() {
            toListener(() -> listener.onRefreshRequested());
        }
    }

    /**
     * What a feed screen hears from its smart flow (web or native). Title, back, mode and clicks
     * are the screen's to handle; the page's requests to lay out, edit or refresh are optional.
     */
    public abstract static class Listener {
        /** The flow's title changed; enabled tells whether the title bar acts (opens a picker). */
        public abstract void onTitleChanged(String title, boolean enabled);

        /** The flow asks the screen to go back (its own history is exhausted). */
        public abstract void onBack();

        /** The flow switched to another mode. */
        public abstract void onModeChanged(SmartFlowPresenter.Mode mode);

        /** An article of the flow was clicked. */
        public abstract void onArticleClick(Article article);

        /** An article's comments (or one comment) were clicked. */
        public abstract void onCommentsClick(Article article, Comment comment);

        /** The flow's layout changed and the screen should lay itself out again. */
        public void onLayoutRequested() {
        }

        /** The reader asked to edit the publications the feed follows. */
        public void onEditPublications() {
        }

        /** The reader asked to edit the interests the feed follows. */
        public void onEditInterests() {
        }

        /** The reader asked to add interests (true: change the chosen ones). */
        public void onAddInterests(boolean changeInterests) {
        }

        /** The flow asks the screen to refresh. */
        public void onRefreshRequested() {
        }
    }

    /**
     * A Listener in the form the web view's own screens write it (app.article.view.NewsFeedWebViewCallbacks):
     * going back is a close request, and a click on the comments is told apart from a click on one comment.
     */
    public abstract static class WebViewListener extends Listener {
        /** The flow asks the screen to close. */
        public abstract void onCloseRequested();

        /** One comment of an article was clicked. */
        public abstract void onCommentClicked(Article article, Comment comment);

        /** An article's comments were clicked. */
        public abstract void onCommentsClicked(Article article);

        @Override
        public void onBack() {
            onCloseRequested();
        }

        @Override
        public void onCommentsClick(Article article, Comment comment) {
            if (comment != null) {
                onCommentClicked(article, comment);
            } else {
                onCommentsClicked(article);
            }
        }
    }
}
