package app.article.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A screen that runs a flow of a service's web pages (sign-in, purchase, the KyM pages): it inflates
 * {@link #getLayoutResId()} and drives the web view found in it. The page to open comes in the
 * arguments under {@link #EXTRA_URL}. Each link the pages follow is offered to
 * {@link #handleAdditionalParams(Uri)} first (a flow step the app handles itself, or a page to open
 * elsewhere); after each page, {@link #updateNavigationButtonsState()} lets the screen update its
 * back/forward buttons.
 */
public abstract class ServiceFlowPresenter extends BaseController {

    /** Argument key of the address of the flow's first page. */
    public static final String EXTRA_URL = "url";

    /**
     * A view around the flow's web view that shows the errors of its main page (a failed load);
     * without one, the error is shown in an alert.
     */
    public interface PageErrorDisplay {
        void showPageError(@NonNull Throwable error);
    }

    public ServiceFlowPresenter(@Nullable Bundle args) {
        super(args);
    }

    /** The layout of the screen; it holds the web view of the flow. */
    public abstract int getLayoutResId();

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        WebView webView = findWebView(view);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new FlowWebViewClient());
        }
        return view;
    }

    /** Updates the screen's back/forward buttons after the web view moved; this base has none. */
    public void updateNavigationButtonsState() {
    }

    /**
     * Offered each address the flow's pages go to. Returns true when the screen handled it itself
     * (the web view then stays where it is), false to let the web view load it; this base lets
     * every page load.
     */
    public boolean handleAdditionalParams(@NonNull Uri uri) {
        return false;
    }

    /** The first web view in {@code view}'s tree (depth first), or null. */
    @Nullable
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void showPageError(WebView webView, Throwable error) {
        for (ViewParent parent = webView.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof PageErrorDisplay) {
                ((PageErrorDisplay) parent).showPageError(error);
                return;
            }
        }
        showErrorAlertDialog(error.getMessage());
    }

    /** Passes the pages' links to the screen and tells it when the page changed. */
    private final class FlowWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return request.isForMainFrame() && handleAdditionalParams(request.getUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            updateNavigationButtonsState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            updateNavigationButtonsState();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            updateNavigationButtonsState();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showPageError(view, new IOException(String.valueOf(error.getDescription()) + " (" + request.getUrl() + ")"));
            }
        }
    }
}
