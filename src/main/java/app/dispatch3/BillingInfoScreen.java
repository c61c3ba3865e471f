package app.dispatch3;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickDispatcher;

/**
 * The "update payment details" screen (opened from the subscription payment problem dialog): shows
 * the store's subscription page of this app, where the reader updates the payment method. A
 * progress dialog is shown while the page loads and an error alert when it can't be loaded; the
 * close button finishes the screen.
 */
public class BillingInfoScreen extends BaseController {
    /** Name of the service whose payment has a problem (shown in the title), may be absent. */
    public static final String ARG_SERVICE_NAME = "service_name";

    public BillingInfoScreen(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.billing_info_screen, container, false);
        String serviceName = getArgs().getString(ARG_SERVICE_NAME);
        if (!TextUtils.isEmpty(serviceName)) {
            TextView title = view.findViewById(R.id.billing_info_title);
            title.setText(view.getResources().getString(R.string.update_payment_details) + " - " + serviceName);
        }
        view.findViewById(R.id.billing_info_close).setOnClickListener(new ClickDispatcher(this));
        WebView webView = view.findViewById(R.id.billing_info_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                showProgressDialog(null, true);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself counts; a missing image or script does not.
                if (request.isForMainFrame()) {
                    hideProgressDialog();
                    showErrorAlertDialog(String.valueOf(error.getDescription()));
                }
            }
        });
        webView.loadUrl(subscriptionsPageUrl(inflater.getContext().getPackageName()));
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        hideProgressDialog();
        super.onDestroyView(view);
    }

    /** The store page listing the reader's subscriptions of the app {@code packageName}. */
    static String subscriptionsPageUrl(String packageName) {
        return "https://play.google.com/store/account/subscriptions?package=" + packageName;
    }
}
