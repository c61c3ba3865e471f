/*
 * Shows each element of sections as one plain TextView row with the text from String.valueOf, so
 * any element type works and a null element reads "null".
 */
package toc;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** The rows of the table of contents: one per section. */
public class TocPopupAdapter extends RecyclerView.Adapter<TocPopupAdapter.Holder> {
    /**
     * Starts empty, so there are no rows until a caller assigns a list, and the caller must then
     * notify the adapter itself.
     */
    public List<?> sections = Collections.emptyList();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(sections.get(position)));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
