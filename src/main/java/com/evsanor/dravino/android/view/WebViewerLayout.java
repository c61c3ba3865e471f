package com.evsanor.dravino.android.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.injection.AppContext;

/**
 * A web page of the content server inside a screen (the publication details' order page). The page
 * comes from the service the catalog item belongs to; the layout stays hidden until a page is
 * loaded, and while the item's service has no address.
 */
public class WebViewerLayout extends FrameLayout {
    /** The server path of the pages (this edition's name for it: see the README). */
    public static final String PAGE_CONTENT_PATH = "page-content";

    public final WebView webView;

    public WebViewerLayout(Context context) {
        this(context, null);
    }

    public WebViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    /**
     * Loads the page of {@code type} for the item's title; {@code index} picks one page when the
     * server has several of that kind (0 = the first).
     */
    public void loadPageContent(PageContentType type, CatalogItem item, int index) {
        String url = pageUrl(type, item, index);
        if (url == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** The address of the page, or null when the item's service is unknown or has no address. */
    public static String pageUrl(PageContentType type, CatalogItem item, int index) {
        if (item == null) {
            return null;
        }
        Service service = AppContext.getInstance().getServiceRepository().getService(item.getServiceName());
        if (service == null || service.getApiUrl() == null) {
            return null;
        }
        return Uri.parse(service.getApiUrl() + "/" + PAGE_CONTENT_PATH).buildUpon()
                .appendQueryParameter("type", type.key)
                .appendQueryParameter("cid", item.cid == null ? "" : item.cid)
                .appendQueryParameter("index", String.valueOf(index))
                .build().toString();
    }
}
