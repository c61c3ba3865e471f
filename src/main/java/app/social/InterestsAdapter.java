package app.social;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.TaggedClickListener;
import articles.ArticleEvent;

/**
 * The interests of the home feed's interests section, one tappable name each; a tap opens the
 * interest's section through the holder's listener (TaggedClickListener kind 24).
 */
public class InterestsAdapter extends ListAdapter<ArticleEvent, InterestsAdapter.InterestHolder> {
    public final InterestsViewHolder holder;

    public InterestsAdapter(InterestsViewHolder holder, DiffUtil.ItemCallback<ArticleEvent> diffCallback) {
        super(diffCallback);
        this.holder = holder;
    }

    @NonNull
    @Override
    public InterestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new InterestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InterestHolder interestHolder, int position) {
        ArticleEvent interest = getItem(position);
        interestHolder.nameView.setText(interest.name);
        interestHolder.nameView.setOnClickListener(new TaggedClickListener(holder, interest));
    }

    /** One interest's name. */
    public static final class InterestHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public InterestHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }
}
