package articles;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import app.ui.click.ClickDispatcher;

/**
 * A list of articles, one row each (its title); a tapped row goes to {@link #clickListener}
 * (ClickDispatcher kind 6). A tap before a listener is set is dropped.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.RowHolder> {

    /** Told of the article tapped. */
    public interface ArticleClickListener {
        void onArticleClick(Article article);
    }

    public ArticleClickListener clickListener;
    public final List<Article> items = new ArrayList<>();

    /** Shows {@code articles} in place of the rows before. */
    public void setItems(List<Article> articles) {
        items.clear();
        if (articles != null) {
            items.addAll(articles);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Article article = items.get(position);
        holder.title.setText(article.getTitle() != null ? article.getTitle().text : null);
        holder.title.setOnClickListener(new ClickDispatcher(this, article));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row: the article's title. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public RowHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
