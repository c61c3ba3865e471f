package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.SuggestionsSpanLookup;

/**
 * The search screen's suggestions panel: a grid of the suggestions (section titles across the
 * whole width, queries one column each; {@link SuggestionsSpanLookup}). Its adapter is set by
 * app.publications.ui.SearchSuggestionsBinder, whose click relay forwards a tapped suggestion and
 * the clearing of the history to {@link #getClickedListener()}.
 */
public class SearchSuggestionsView extends FrameLayout {

    /** The column count the suggestions grid starts with. */
    public static final int initialValue = 2;

    /** What is done with a tapped suggestion, and when the history is cleared (the panel dismissed). */
    public interface ClickListener {
        void onSuggestionClick(String name, boolean isContent);

        void onDismiss();
    }

    /** A {@link ClickListener} as the search screen gives it. */
    public interface Listener extends ClickListener {
    }

    public final RecyclerView itemsRecycler;
    @Nullable
    private ClickListener clickedListener;

    public SearchSuggestionsView(Context context) {
        this(context, null);
    }

    public SearchSuggestionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        itemsRecycler = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, initialValue);
        layoutManager.setSpanSizeLookup(new SuggestionsSpanLookup(this));
        itemsRecycler.setLayoutManager(layoutManager);
        addView(itemsRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getItemsRecycler() {
        return itemsRecycler;
    }

    @Nullable
    public ClickListener getClickedListener() {
        return clickedListener;
    }

    public void setClickedListener(@Nullable ClickListener listener) {
        this.clickedListener = listener;
    }
}
