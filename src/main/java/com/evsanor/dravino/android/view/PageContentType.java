package com.evsanor.dravino.android.view;

/**
 * The kinds of server page a {@link WebViewerLayout} shows for a title. The publication details
 * screen shows the title's order page (what can be bought for it).
 */
public enum PageContentType {
    ORDER("order");

    /** The name of the kind in the page address. */
    public final String key;

    PageContentType(String key) {
        this.key = key;
    }
}
