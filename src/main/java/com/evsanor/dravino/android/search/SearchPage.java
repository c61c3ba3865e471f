package com.evsanor.dravino.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.smartflow.ArticleSearchController;

import app.publications.ClickHandler;
import app.publications.ui.ViewClickHandler;

/**
 * The reader's search page: a {@link SearchView} whose searches run through a
 * {@link SearchActionHolder} (ViewClickHandler kind 12), and a retry button shown after a failed
 * search ({@link ClickHandler} kind 11: reloads and searches again).
 */
public class SearchPage extends LinearLayout {

    public final SearchView searchView;

    public SearchPage(Context context) {
        this(context, null);
    }

    public SearchPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchView = new SearchView(context);
        searchView.setSearchAction(new ViewClickHandler(new SearchActionHolder(this)));
        Button retry = new Button(context);
        retry.setText(R.string.reader_search_retry);
        retry.setOnClickListener(new ClickHandler(this));
        retry.setVisibility(GONE);
        searchView.retryView = retry;
        addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The article search of this page (its view's, created by the first search). */
    public ArticleSearchController getController() {
        return searchView.searchController;
    }
}
