/*
 * A spinner adapter for article sorting options that colors the selected option in the drop-down.
 * The selected position is read from a Ref.IntRef the caller supplies, which
 * SortingSpinnerListener can update, so each drop-down row is colored by the index current at the
 * time it is built.
 */
package com.evsanor.dravino.android.publications.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.icck.Elespectador.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SortingArrayAdapter extends ArrayAdapter<SearchResultsArticlesAdapter.SortingOption> {
    public final Ref.IntRef selectedSortingIndex;
    public final List<SearchResultsArticlesAdapter.SortingOption> options;
    /**
     * Text colors of a freshly created row, kept so that a reused row that was highlighted can be
     * reset.
     */
    private ColorStateList defaultTextColors;

    public SortingArrayAdapter(Ref.IntRef selectedSortingIndex, List<SearchResultsArticlesAdapter.SortingOption> options, Context context, int textViewResourceId) {
        super(context, textViewResourceId, options);
        this.selectedSortingIndex = selectedSortingIndex;
        this.options = options;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = super.getDropDownView(position, convertView, parent);
        // Only a new view still has its original colors, since a reused one may already be green.
        if (convertView == null) {
            defaultTextColors = ((TextView) view.findViewById(android.R.id.text1)).getTextColors();
        }
        // For example, with element 1, row 1 turns green and rows 0 and 2 get the saved default
        // colors. The else branch is needed because rows are reused.
        if (position == this.selectedSortingIndex.element) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(view.getResources().getColor(R.color.dravino_main_green));
        } else if (defaultTextColors != null) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(defaultTextColors);
        }
        Intrinsics.checkNotNullExpressionValue(view,
            "super.getDropDownView(position, convertView, parent).apply {\n                                        if (position == selectedSortingIndex) {\n                                            findViewById<TextView>(android.R.id.text1)\n                                                .setTextColor(resources.getColor(R.color.dravino_main_green))\n                                        }\n                                    }");
        return view;
    }
}
