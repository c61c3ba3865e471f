package com.evsanor.dravino.android.reading.smartflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dispatch.DispatchRunnable;
import app.injection.AppContext;
import app.navigation.ActivityUtils;
import flows.BookmarkManager;

/**
 * The web smart flow's link to the app: the flow page (in {@link #webView}) talks to the app through
 * the {@link Endpoint} object ("SmartFlowEndpoint" in the page), the app answers through the page's
 * handler function ({@link #handlerName}, JsBridge). Messages from the page are JSON objects with a
 * "type":
 * <ul>
 * <li>"search" (params such as "filter"): opens the search screen (app.dispatch.DispatchRunnable kind 14);</li>
 * <li>"bookmark" ("artid", "action" = added/removed, "bookmarkId"): records the article's bookmark
 * (as app.dispatch2.DispatchRunnable kind 11 does);</li>
 * <li>"openBookmarks": leaves the flow for the bookmarks (app.ui.callbacks3.DispatchRunnable kind 22);</li>
 * <li>"getPages": the pages are put in {@link #data} (as app.task.TaskRunnable kind 8 does) and sent to the page.</li>
 * </ul>
 */
public class SmartFlowController {
    /** The name of the endpoint object in the flow page. */
    public static final String ENDPOINT_NAME = "SmartFlowEndpoint";

    /** The pages as the flow page gets them; ready once json and pages are set. */
    public static final class Data {
        /** The pages' entries (PageNumber, PageName, w, h, SectionName) as a JSON array. */
        public volatile String json = "[]";
        /** One entry per page id (PageId, PageIndex). */
        public volatile List<JSONObject> pages = new ArrayList<>();
        public volatile boolean ready;
    }

    /** The flow page's messages (a JavaScript interface: called on a background thread). */
    public static final class Endpoint {
        public final SmartFlowController this$0;

        public Endpoint(SmartFlowController controller) {
            this.this$0 = controller;
        }

        /** A message from the flow page. */
        @JavascriptInterface
        public void postMessage(String message) {
            this$0.handleMessage(message);
        }

        /** Sends {@code request} (not null) to the flow page's handler. */
        public void send(String request) {
            this$0.webView.post(new DispatchRunnable(this, request));
        }
    }

    /** The flow's bookmark messages: the bookmark changes and the way to the bookmarks. */
    public static final class BookmarkListener {
        public final SmartFlowController outer;
        /** The controller left when the bookmarks open (the same one). */
        public final SmartFlowController controller;

        public BookmarkListener(SmartFlowController controller) {
            this.outer = controller;
            this.controller = controller;
        }

        /** Where the app starts again to show the bookmarks: its main screen, asked for the bookmarks. */
        public Intent createStartPoint() {
            return AppContext.get().navigation().getMainIntent()
                    .putExtra(START_SCREEN_EXTRA, START_SCREEN_BOOKMARKS)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /** The extra of the main intent naming the screen to start on. */
    public static final String START_SCREEN_EXTRA = "start_screen";
    public static final String START_SCREEN_BOOKMARKS = "bookmarks";

    public final WebView webView;
    /** The flow page's function that gets the app's messages. */
    public final String handlerName;
    /** The issue the flow reads; null: a flow without an issue (no pages). */
    @Nullable public final ArticleStore store;
    public final Data data = new Data();
    public final BookmarkManager bookmarkManager = new BookmarkManager();
    public final Endpoint endpoint = new Endpoint(this);
    public final BookmarkListener bookmarkListener = new BookmarkListener(this);
    private boolean destroyed;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SmartFlowController(WebView webView, String handlerName, @Nullable ArticleStore store) {
        this.webView = webView;
        this.handlerName = handlerName;
        this.store = store;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(endpoint, ENDPOINT_NAME);
    }

    /** The activity the flow is shown in. */
    @Nullable
    public Activity getHostActivity() {
        return ActivityUtils.getActivity(webView.getContext());
    }

    /** The flow page's entry of each page id, in reading order. */
    public List<JSONObject> convertPages(List<String> pageIds) {
        List<JSONObject> pages = new ArrayList<>(pageIds.size());
        for (int i = 0; i < pageIds.size(); i++) {
            JSONObject page = new JSONObject();
            try {
                page.put("PageId", pageIds.get(i));
                page.put("PageIndex", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pages.add(page);
        }
        return pages;
    }

    /** Fills {@link #data} with the pages (none without an issue); ready comes last. */
    public void loadPages() {
        JSONArray pageArray = new JSONArray();
        if (store != null) {
            for (ArticleSection section : store.getSections()) {
                JSONObject page = new JSONObject();
                try {
                    page.put("PageNumber", section.pageNumber);
                    page.put("PageName", section.pageName);
                    page.put("w", section.size.width);
                    page.put("h", section.size.height);
                    page.put("SectionName", section.sectionName);
                    pageArray.put(page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        data.json = pageArray.toString();
        data.pages = store != null ? convertPages(store.getPageIds()) : new ArrayList<>();
        data.ready = true;
    }

    /** Handles a message of the flow page (on the main thread). */
    void handleMessage(String message) {
        final Map<String, Object> params = new HashMap<>();
        String type;
        try {
            JSONObject json = new JSONObject(message);
            type = json.optString("type");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.isNull(key) ? null : json.opt(key) instanceof String ? json.getString(key) : json.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (type) {
            case "search":
                webView.post(new DispatchRunnable(this, params));
                break;
            case "bookmark":
                // A bookmark id counts only for "added"; anything else removes the bookmark.
                webView.post(() -> bookmarkManager.setBookmark((String) params.get("artid"),
                        "added".equals(params.get("action")) ? (String) params.get("bookmarkId") : null));
                break;
            case "openBookmarks":
                webView.post(new app.ui.callbacks3.DispatchRunnable(bookmarkListener));
                break;
            case "getPages":
                webView.post(() -> {
                    loadPages();
                    endpoint.send(data.json);
                });
                break;
            default:
                break;
        }
    }

    /** Ends the flow: the page loses its endpoint and stops. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        webView.removeJavascriptInterface(ENDPOINT_NAME);
        webView.stopLoading();
    }
}
