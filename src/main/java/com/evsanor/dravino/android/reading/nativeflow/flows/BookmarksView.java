package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lists.BookmarksAdapter;

/** The list of the user's bookmarks (of one collection), with a text shown while it is empty. */
public class BookmarksView extends FrameLayout {
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final BookmarksAdapter bookmarksAdapter;

    public BookmarksView(Context context, BookmarksAdapter adapter) {
        super(context);
        bookmarksAdapter = adapter;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateEmptyView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BookmarksAdapter getBookmarksAdapter() {
        return bookmarksAdapter;
    }

    /** Whether a bookmark in these collections belongs to the collection shown. */
    public boolean containsCollection(String collection, List<String> collections) {
        return collection != null && collections != null && collections.contains(collection);
    }

    /** The empty text shows while the list has no rows. */
    public void updateEmptyView() {
        emptyView.setVisibility(bookmarksAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
