package com.evsanor.dravino.android.core.net;

import java.util.ArrayList;
import java.util.List;

/** A page of search results as the server answers it: its items. */
public class SearchResponse {
    public final List<Item> items = new ArrayList<>();

    /** One result of a search response. */
    public static class Item {
    }
}
