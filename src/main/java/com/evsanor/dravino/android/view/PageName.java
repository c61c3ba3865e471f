package com.evsanor.dravino.android.view;

/**
 * Name of a page of the web content server's HTML views; {@link #value} is the path segment
 * that selects the page.
 */
public final class PageName {
    public final String value;

    public PageName(String value) {
        this.value = value;
    }
}
