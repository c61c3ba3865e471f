package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.callbacks4.CollectionsApi;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.utils.Logger;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import lists.BookmarksAdapter;

/** The list of the user's bookmarks (of one collection), with a text shown while it is empty. */
public class BookmarksView extends FrameLayout {
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final BookmarksAdapter bookmarksAdapter;
    /**
     * The rows of the bookmark collection's feed while the view shows one ({@link #showFeed}), null
     * otherwise (app.ui.CallbackDispatcher kind 13 moves its bookmarks).
     */
    public adapters.BookmarksAdapter adapter;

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

    /** The list after a bookmark changed (BookmarksUpdater): as {@link #reload()}. */
    public void refresh() {
        reload();
    }

    /** Shows the adapter's rows again (after they changed) and the empty text when there are none. */
    public void reload() {
        bookmarksAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /** Whether two collections are the same one (both none, or the same id). */
    public boolean isSameCollection(Collection first, Collection second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.id != null && first.id.equals(second.id);
    }

    /** {@link #updateEmptyView()} under the name the collection dispatchers call. */
    public void updateEmptyState() {
        updateEmptyView();
    }

    /**
     * Moves the bookmarked article into {@code collection} (null: out of every collection) on the
     * server; once done its row leaves this list, which shows the collection it was in.
     * A failed move leaves the row where it is (and is logged).
     */
    public void moveToCollection(Service service, String articleId, Collection collection) {
        CollectionsApi.updateArticleCollections(service, articleId,
                        collection == null || collection.id == null ? Collections.<String>emptySet() : Collections.singleton(collection.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    bookmarksAdapter.removeBookmark(articleId);
                    updateEmptyView();
                }, error -> Logger.error("BookmarksView", "Moving " + articleId + " failed: " + error));
    }

    /** Shows the rows of a bookmark collection's feed in place of the bookmark rows, and loads them. */
    public void showFeed(adapters.BookmarksAdapter feedAdapter) {
        adapter = feedAdapter;
        recyclerView.setAdapter(feedAdapter);
        feedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        feedAdapter.reload(false);
        updateEmptyView();
    }

    /** The empty text shows while the list shown has no rows. */
    public void updateEmptyView() {
        RecyclerView.Adapter<?> shown = adapter != null ? adapter : bookmarksAdapter;
        emptyView.setVisibility(shown.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
