package app.publications.hub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The orders offered by the sorting row of the publications search results (their labels). The
 * order in force is the one at selected.element, an index shared with the row's selection
 * listener; it is marked in the drop-down list.
 */
public final class SortingSpinnerAdapter extends ArrayAdapter<SortingViewHolder.SortingOption> {
    public final Ref.IntRef selected;

    public SortingSpinnerAdapter(Ref.IntRef selected, Context context, int layoutRes, List<SortingViewHolder.SortingOption> options) {
        super(context, layoutRes, options);
        this.selected = selected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        view.setActivated(position == selected.element);
        return view;
    }
}
