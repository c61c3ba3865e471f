package app.feed2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import app.articles.Article;
import feed.ArticlesProvider;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The pages of the articles pager: one ArticleDetailsView per article of the provider, in the
 * provider's order. The subscriptions of its pages are held in subscriptions, which the owner
 * disposes together with the provider.
 */
public class ArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArticlesProvider provider;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public ArticlesAdapter(ArticlesProvider provider) {
        this.provider = provider;
        setHasStableIds(false);
    }

    /** Shows another provider's articles; null empties the pager. */
    public void setProvider(ArticlesProvider provider) {
        this.provider = provider;
        notifyDataSetChanged();
    }

    /** The article on the page at position, or null. */
    public Article getArticle(int position) {
        return provider == null ? null : provider.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArticleDetailsView view = new ArticleDetailsView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ((ArticleViewHolder) holder).detailsView.showArticle(getArticle(position));
        }
    }

    @Override
    public int getItemCount() {
        return provider == null ? 0 : provider.size();
    }

    /** One page: the details view of one article. */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final ArticleDetailsView detailsView;

        public ArticleViewHolder(ArticleDetailsView detailsView) {
            super(detailsView);
            this.detailsView = detailsView;
        }
    }
}
