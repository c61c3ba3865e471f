package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.articles.Article;
import app.articles.Headline;
import feed.ArticleCard;
import feed.ArticleItem;
import feed.ArticleToolsBlock2;
import feeditems.LinkItemData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The rows of a bookmark collection's feed (a BookmarksView showing a collection,
 * feed.CollectionFeedProvider): one row per item the feed loaded, an article's title or a link's
 * title. When a bookmark moves (app.ui.CallbackDispatcher kind 13) its article leaves the rows
 * ({@link #removeArticle}), or the feed is loaded again ({@link #reload}).
 * Not lists.BookmarksAdapter (the rows of a bookmark filter).
 */
public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.Holder> {

    /** The feed whose items are the rows. */
    public final ArticleToolsBlock2 provider;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BookmarksAdapter(ArticleToolsBlock2 provider) {
        this.provider = provider;
    }

    /** Takes the row of the article (card) or link with this id out of the feed and the list. */
    public void removeArticle(String id) {
        List<ArticleItem> items = provider.items;
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                ArticleItem item = items.get(i);
                if (item instanceof ArticleCard && id.equals(((ArticleCard) item).article.getId())
                        || item instanceof LinkItemData && id.equals(((LinkItemData) item).link.id)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Loads the feed again: from its first page (its items dropped) unless {@code append}, when its
     * next page is added to the rows it has.
     */
    public void reload(boolean append) {
        if (!append) {
            disposables.clear();
            provider.clearPending();
            provider.reset();
            synchronized (provider.items) {
                provider.items.clear();
            }
            notifyDataSetChanged();
        }
        disposables.add(provider.observeItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> notifyDataSetChanged(), Throwable::printStackTrace));
    }

    /** A bookmark changed (added, moved, taken out of its collections): the rows are loaded again. */
    public void update(bookmarks.Bookmark bookmark) {
        reload(false);
    }

    @Override
    public int getItemCount() {
        return provider.items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArticleItem item = provider.items.get(position);
        String title = null;
        if (item instanceof ArticleCard) {
            Article article = ((ArticleCard) item).article;
            Headline headline = article != null ? article.buildTitle() : null;
            title = headline != null ? headline.text : null;
        } else if (item instanceof LinkItemData) {
            title = ((LinkItemData) item).link.title;
        }
        ((TextView) holder.itemView).setText(title);
    }

    /** A row: the item's title. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
