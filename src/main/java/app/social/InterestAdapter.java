/*
 * A list adapter that shows each feed item's name as a tappable interest cell. Items are compared
 * by the diff callback the caller supplies. Each bind builds an event from the item's id and name
 * and sets a click listener that hands that event to the callback.
 */
package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.TaggedClickListener;
import com.icck.Elespectador.R;
import app.feed.FeedItem;
import articles.ArticleEvent;

public final class InterestAdapter extends ListAdapter<FeedItem, RecyclerView.ViewHolder> {

    public final InterestsViewHolder callback;

    public InterestAdapter(InterestsViewHolder callback, DiffUtil.ItemCallback<FeedItem> diffCallback) {
        super(diffCallback);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = getItem(position);

        // The third argument is fixed at 0.0 for every interest.
        final ArticleEvent viewModel = new ArticleEvent(item.id, item.name, 0.0);

        final TextView textView = holder.itemView.findViewById(R.id.homefeed_interest_cell_text);
        textView.setText(item.name);

        // Each bind sets a fresh listener, which replaces the one left over from the cell's
        // previous item.
        textView.setOnClickListener(new TaggedClickListener(callback, viewModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.article_homefeed_section_interest_cell, parent, false);
        return new InterestViewHolder(view);

    }

    /**
     * A plain holder that keeps only the root view; binding looks up the text view by id each
     * time.
     */
    public static final class InterestViewHolder extends RecyclerView.ViewHolder {

        public final View view;

        public InterestViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
