package com.evsanor.dravino.android.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.smartflow.ArticleSearchController;

import java.util.Collections;
import java.util.List;

import app.articles.Article;
import app.injection.AppContext;
import app.publications.ClickHandler;
import app.publications.ui.ViewClickHandler;
import feed.ArticleCard;
import feed.ArticleItem;

/**
 * The reader's article search box: a search icon that expands the field ({@link ClickHandler}
 * kind 10), the query field, a clear button ({@link ViewClickHandler} kind 11), and below them the
 * articles found by its {@link ArticleSearchController} (created on the first search, see
 * ViewClickHandler kind 12), each row opening its article. The keyboard's search key searches too.
 */
public class SearchView extends LinearLayout {

    public static final String TAG = "SearchView";

    /** The query field (also read as {@link #getEditText()}). */
    public final EditText queryInput;
    /** Collapsed to its icon: the field, the clear button and the results are hidden. */
    public boolean iconified = true;
    /** The article search, created on the first search. */
    public ArticleSearchController searchController;

    private final ImageButton iconButton;
    private final ImageButton clearButton;
    private final TextView statusText;
    private final LinearLayout resultsList;
    /** Shown with a failed search's status (the page's retry button); hidden otherwise. */
    @Nullable
    public View retryView;
    /** What starts a search (the keyboard's search key, and a submitting {@link #setQuery}). */
    @Nullable
    private OnClickListener searchAction;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        iconButton = new ImageButton(context);
        iconButton.setImageResource(android.R.drawable.ic_menu_search);
        iconButton.setOnClickListener(new ClickHandler(this));
        queryInput = new EditText(context);
        queryInput.setSingleLine(true);
        queryInput.setHint(R.string.reader_search_hint);
        queryInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchAction != null) {
                searchAction.onClick(v);
                return true;
            }
            return false;
        });
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(new ViewClickHandler(this));
        bar.addView(iconButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(queryInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        statusText = new TextView(context);
        statusText.setVisibility(GONE);
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resultsList = new LinearLayout(context);
        resultsList.setOrientation(VERTICAL);
        addView(resultsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setIconified(true);
    }

    /** The query field under the name the expanding click reads. */
    public EditText getEditText() {
        return queryInput;
    }

    /** Collapses the box to its icon, or expands it to show the field and the results. */
    public void setIconified(boolean iconified) {
        this.iconified = iconified;
        int visibility = iconified ? GONE : VISIBLE;
        queryInput.setVisibility(visibility);
        clearButton.setVisibility(visibility);
        resultsList.setVisibility(visibility);
        if (iconified) {
            statusText.setVisibility(GONE);
        }
    }

    /** Sets what starts a search: the page's search action (ViewClickHandler kind 12). */
    public void setSearchAction(@Nullable OnClickListener searchAction) {
        this.searchAction = searchAction;
    }

    public String getQuery() {
        return queryInput.getText().toString();
    }

    /** Shows [query]; with [submit], searches it (an empty query clears the results). */
    public void setQuery(@Nullable String query, boolean submit) {
        queryInput.setText(query);
        if (query != null) {
            queryInput.setSelection(query.length());
        }
        if (!submit) {
            return;
        }
        if (query == null || query.trim().isEmpty()) {
            showResults(Collections.<ArticleItem>emptyList(), false);
        } else if (searchAction != null) {
            searchAction.onClick(this);
        }
    }

    /** Takes the focus from the field and hides the keyboard. */
    public void clearInputFocus() {
        queryInput.clearFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
        }
    }

    /** The activity this view is shown in (null when its context wraps none). */
    @Nullable
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A search started: the status says so until its results arrive. */
    public void showSearching() {
        statusText.setText(R.string.searching);
        statusText.setVisibility(VISIBLE);
        setRetryVisible(false);
    }

    /**
     * Shows the articles found, one row each (its title; a tap opens the article), or the "none
     * found" text for a finished search without results.
     */
    public void showResults(List<? extends ArticleItem> items, boolean searched) {
        resultsList.removeAllViews();
        setRetryVisible(false);
        for (ArticleItem item : items) {
            if (!(item instanceof ArticleCard)) {
                continue;
            }
            final Article article = ((ArticleCard) item).article;
            TextView row = new TextView(getContext());
            row.setText(article.getTitle() != null ? article.getTitle().text : null);
            row.setOnClickListener(v -> AppContext.getInstance().getRouter().openArticles(Collections.singletonList(article)));
            resultsList.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (searched && resultsList.getChildCount() == 0) {
            statusText.setText(R.string.reader_search_no_results);
            statusText.setVisibility(VISIBLE);
        } else {
            statusText.setVisibility(GONE);
        }
    }

    /** The search failed: the status says so; the results shown before stay. */
    public void showError() {
        statusText.setText(R.string.reader_search_failed);
        statusText.setVisibility(VISIBLE);
        setRetryVisible(true);
    }

    private void setRetryVisible(boolean visible) {
        if (retryView != null) {
            retryView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
