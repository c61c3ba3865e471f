package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.BooksCarouselAdapter;
import app.publications.ui.BooksRowScrollListener;

/**
 * A row of books that scrolls sideways (its adapter: app.publications.hub.BooksCarouselAdapter). As it scrolls,
 * the adapter's listener is told which books are in sight (first and last position), once per change.
 */
public class BooksRowView extends FrameLayout {
    public final RecyclerView recyclerView;
    private int firstShown = RecyclerView.NO_POSITION;
    private int lastShown = RecyclerView.NO_POSITION;

    public BooksRowView(Context context) {
        this(context, null);
    }

    public BooksRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnScrollListener(new BooksRowScrollListener(this));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Tells the carousel's listener the books now in sight, when they changed since last told. */
    public static void handleScroll(BooksRowView view, RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || !(recyclerView.getAdapter() instanceof BooksCarouselAdapter)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first == view.firstShown && last == view.lastShown) {
            return;
        }
        view.firstShown = first;
        view.lastShown = last;
        BooksCarouselAdapter.BookListener listener = ((BooksCarouselAdapter) recyclerView.getAdapter()).listener;
        if (listener != null && first != RecyclerView.NO_POSITION) {
            listener.onPositionChanged(first, last);
        }
    }
}
