package web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Hands a message from the app to a page script: the page's handler function (named by the flow)
 * is called with the message as a JavaScript string, or with null when there is none
 * (app.dispatch.DispatchRunnable kind 15, a smart flow endpoint's request). The script runs on the
 * main thread, the only thread a WebView accepts calls on; a call from another thread is posted.
 */
public final class JsBridge {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JsBridge() {
    }

    public static void evaluate(final WebView webView, String handlerName, String message) {
        String argument = message == null ? "null" : JSONObject.quote(message);
        final String script = handlerName + "(" + argument + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            MAIN.post(() -> webView.evaluateJavascript(script, null));
        }
    }
}
