/*
 * Shows keyword strings in a RecyclerView, one padded TextView per keyword. setKeywords replaces
 * the whole list and rebinds every row; each bind sets the row's text and a click listener that
 * carries that row's keyword.
 */
package app.keywords;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.TaggedClickListener2;

/** A list of keywords; tapping one hands it to the {@link Listener} (may be null: taps are ignored). */
public class KeywordsAdapter extends RecyclerView.Adapter<KeywordsAdapter.KeywordHolder> {

    /** Told which keyword was tapped. */
    public interface Listener {
        void onKeywordClick(String keyword);
    }

    private final List<String> keywords = new ArrayList<>();
    @Nullable
    private final Listener listener;

    public KeywordsAdapter(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setKeywords(List<String> items) {
        // The items are copied, not kept, so later changes to the caller's list don't show; null
        // just empties the list.
        keywords.clear();
        if (items != null) {
            keywords.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KeywordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 8 dp in pixels: at density 2.0 that is 16 pixels on each side, rounded.
        int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new KeywordHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordHolder holder, int position) {
        String keyword = keywords.get(position);
        holder.text.setText(keyword);
        // A new click listener on each bind, so a recycled view reports the keyword it shows now,
        // not the one it showed before.
        holder.text.setOnClickListener(new TaggedClickListener2(listener, keyword));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    static final class KeywordHolder extends RecyclerView.ViewHolder {
        final TextView text;

        KeywordHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
