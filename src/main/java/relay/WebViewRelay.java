package relay;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * The app's side of a page's relay ("FlowPub_Core_WebviewRelay" in the page script): it runs the
 * relay's script calls in the page's WebView (app.dispatch.DispatchRunnable kind 18 destroys an
 * endpoint this way). Scripts run on the main thread; a call from another thread is posted.
 */
public class WebViewRelay {
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewRelay(WebView webView) {
        this.webView = webView;
    }

    /** Evaluates a script in the page; its result is not read. */
    public void evaluateScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> webView.evaluateJavascript(script, null));
        }
    }
}
