/*
 * Holds a search-results row and, for every holder created, builds three sorting options with
 * localized labels in a fixed order: relevance, alphabetical, then publishing date. The search
 * adapter finds the applied sorting by its index in this list and falls back to index 0.
 */
package app.publications.hub;

import android.view.View;

import com.icck.Elespectador.R;

import app.home.BaseViewHolder;
import app.search.SearchService;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Predefined sorting values for Search Results in the Publications Hub
 */
public class SortingViewHolder extends BaseViewHolder {

    public final List<SortingOption> sortOptions;

    public static final class SortingOption {
        public final SearchService.Sorting sorting;
        public final String label;

        public SortingOption(final SearchService.Sorting sorting, final String label) {
            this.sorting = sorting;
            this.label = label;
        }

        @Override
        public String toString() {
            // The label is what a spinner adapter rendering items through toString displays.
            return label;
        }
    }

    public SortingViewHolder(final View view) {
        super(view);
        // Order matters, because the index in this array is the spinner position.
        final SortingOption[] options = new SortingOption[3];
        final String relevant = view.getContext().getString(R.string.most_relevant);
        options[0] = new SortingOption(SearchService.Sorting.Relevance, relevant);
        final String alphabet = view.getContext().getString(R.string.sort_alphabet);
        options[1] = new SortingOption(SearchService.Sorting.Alphabet, alphabet);
        final String recent = view.getContext().getString(R.string.most_recently_published);
        options[2] = new SortingOption(SearchService.Sorting.PublishingDate, recent);
        this.sortOptions = CollectionsKt.listOf(options);
    }
}
