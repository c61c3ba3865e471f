/*
 * Shows a web page in a dialog whose only content is a WebView filling it. JavaScript is on, and a
 * plain WebViewClient keeps link navigation inside the view. The page starts loading after the
 * dismiss listener is set.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A full-size dialog showing a web page; the listener hears when it is closed. */
public final class WebViewDialog extends Dialog {

    public WebViewDialog(Activity activity, String url, android.content.DialogInterface.OnDismissListener listener) {
        super(activity);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A back press cancels the dialog, and cancelling dismisses it, so the listener hears that
        // too.
        setCancelable(true);
        setOnDismissListener(listener);
        webView.loadUrl(url);
    }
}
