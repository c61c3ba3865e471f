/*
 * A list adapter for search suggestions, which come as query rows and section-heading rows. Rows
 * are diffed with SUGGESTION_DIFF. getItemViewType picks the title layout for Title entries and
 * the item layout for everything else, and onBindViewHolder fills each row according to its
 * suggestion kind. Taps on a query row and on the history clear button go to click helpers that
 * are given this adapter.
 */
package com.evsanor.dravino.android.publications.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.home.NullSafeListAdapter;

import app.ui.click.TaggedClickListener2;

import app.ui.click2.ClickDispatcher;

import com.evsanor.dravino.android.core.utils.Logger;

import app.catalog2.SearchSuggestion;

import com.icck.Elespectador.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SearchSuggestionsAdapter extends NullSafeListAdapter {
    /**
     * Two suggestions are the same item only if their runtime classes match. In that case a Title
     * always counts as the same, and two Items match when their queries are equal: Items with
     * queries news and news match, while news and sports do not.
     */
    public static final DiffUtil.ItemCallback<SearchSuggestion> SUGGESTION_DIFF = new DiffUtil.ItemCallback<SearchSuggestion>() {
        @Override
        public boolean areItemsTheSame(SearchSuggestion old, SearchSuggestion suggestion) {
            Intrinsics.checkNotNullParameter(old, "old");
            Intrinsics.checkNotNullParameter(suggestion, "new");
            if (Intrinsics.areEqual((Object) Reflection.getOrCreateKotlinClass(old.getClass()), (Object) Reflection.getOrCreateKotlinClass(suggestion.getClass()))) {
                return (suggestion instanceof SearchSuggestion.Title) || ((suggestion instanceof SearchSuggestion.Item) && (old instanceof SearchSuggestion.Item) && Intrinsics.areEqual((Object) ((SearchSuggestion.Item) suggestion).getQuery(), (Object) ((SearchSuggestion.Item) old).getQuery()));
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(SearchSuggestion old, SearchSuggestion suggestion) {
            Intrinsics.checkNotNullParameter(old, "old");
            Intrinsics.checkNotNullParameter(suggestion, "new");
            // Contents are compared with equals, so an item that stays the same but has changed
            // fields is rebound.
            return Intrinsics.areEqual(old, suggestion);
        }
    };
    public Listener listener;
    /**
     * The list passed at construction, which is also the first list submitted to the differ.
     */
    public final List<SearchSuggestion> items;

    public interface SuggestionListener {
        void onClearHistory();
    }

    /**
     * What the rows report: a tapped suggestion (its text; isContent for a query suggestion) and
     * the clearing of the history (ClickDispatcher kind 26 reads it as a {@link SuggestionListener}).
     */
    public interface Listener extends SuggestionListener {
        void onSuggestionClick(String name, boolean isContent);
    }

    public enum SuggestionViewType {
        Item,
        Title
    }

    /**
     * items must be non-null; it is submitted at once, so the list shows without a later
     * submitList call.
     */
    public SearchSuggestionsAdapter(List<? extends SearchSuggestion> items) {
        super(SUGGESTION_DIFF);
        Intrinsics.checkNotNullParameter(items, "data");
        this.items = (List<SearchSuggestion>) items;
        submitList((List) items);
    }

    @Override
    public int getItemViewType(
            int position
    ) {
        Object item = getItem(position);
        // Heading rows are recognized by type alone, and every other suggestion, including unknown
        // kinds, uses the Item view type.
        boolean isTitle = item instanceof SearchSuggestion.Title;
        if (isTitle) {
            return SuggestionViewType.Title.ordinal();
        }
        return SuggestionViewType.Item.ordinal();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        SuggestionViewHolder holder2 = (SuggestionViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        Object object = getItem(position);
        Intrinsics.checkNotNullExpressionValue(object, "getItem(position)");
        SearchSuggestion suggestion = (SearchSuggestion) object;
        Intrinsics.checkNotNullParameter(suggestion, "suggestion");
        // Item rows show their query and get a click listener that carries the suggestion, while
        // the heading kinds show a fixed string resource.
        if (suggestion instanceof SearchSuggestion.Item) {
            holder2.titleView.setText(((SearchSuggestion.Item) suggestion).getQuery());
            View view = holder2.itemView;
            SearchSuggestionsAdapter searchSuggestionsAdapter = this;
            view.setOnClickListener(new TaggedClickListener2(searchSuggestionsAdapter, suggestion));
        } else if (suggestion instanceof SearchSuggestion.History) {
            holder2.titleView.setText(holder2.itemView.getContext().getResources().getString(R.string.history));
            View view2 = holder2.clearButton;
            // clearButton is null in layouts that lack it, so each use is guarded. History shows
            // the button because rows are recycled, and a view that last showed Trending or
            // Suggestions would still have it hidden.
            if (view2 != null) {
                view2.setVisibility(0);
            }
            View view3 = holder2.clearButton;
            if (view3 != null) {
                SearchSuggestionsAdapter searchSuggestionsAdapter2 = this;
                view3.setOnClickListener(new ClickDispatcher(searchSuggestionsAdapter2));
            }
        } else if (suggestion instanceof SearchSuggestion.Trending) {
            holder2.titleView.setText(holder2.itemView.getContext().getResources().getString(R.string.search_trending_title));
            View view4 = holder2.clearButton;
            if (view4 != null) {
                // Set to GONE (8) so that a recycled history row's button does not stay visible
                // here.
                view4.setVisibility(8);
            }
        } else if (suggestion instanceof SearchSuggestion.Suggestions) {
            holder2.titleView.setText(holder2.itemView.getContext().getResources().getString(R.string.suggestions));
            View view5 = holder2.clearButton;
            if (view5 != null) {
                view5.setVisibility(8);
            }
        } else {
            // An unknown kind only logs a warning and leaves whatever text the recycled row
            // already had.
            Logger.warn("SearchSuggestionsAdapter", Intrinsics.stringPlus("Unknown item ", Reflection.getOrCreateKotlinClass(suggestion.getClass())));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is not attached to parent here; RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType == SuggestionViewType.Title.ordinal() ? R.layout.search_suggestion_title : R.layout.search_suggestion_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inflate(\n            when (viewType) {\n                ViewType.Title.ordinal -> R.layout.search_suggestion_title as Int\n                else -> R.layout.search_suggestion_item as Int\n            },\n            parent,\n            false\n        )");
        return new SuggestionViewHolder(inflate);
    }

    /**
     * Holds the two views a row binds. The title view is required and checked for non-null, while
     * the clear button is optional and null when the layout lacks it.
     */
    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_TYPE = 0;
        public final TextView titleView;
        public final View clearButton;

        public SuggestionViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(com.comscore.R.id.title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.title)");
            titleView = (TextView) findViewById;
            clearButton = view.findViewById(R.id.clear_button);
        }
    }
}
