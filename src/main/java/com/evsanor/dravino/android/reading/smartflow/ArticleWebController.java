package com.evsanor.dravino.android.reading.smartflow;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Runs the web smart flow's page scripts (its "TextViewAPI" calls). Scripts are evaluated on the
 * main thread, the only thread a WebView accepts calls on; a call from another thread is posted.
 */
public class ArticleWebController {
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ArticleWebController(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Evaluates a script in the flow's page; the result is not read. */
    public void executeJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> webView.evaluateJavascript(script, null));
        }
    }
}
