package articles;

import android.content.Context;
import android.widget.Toast;

import com.icck.Elespectador.R;

import app.articles.Article;
import app.ui.rss.CollectionFragment;
import io.reactivex.functions.Consumer;

/** The collection screen's "saved for offline reading" answer: the saved article is told to the reader. */
public final class ReadyConsumer implements Consumer<Object> {
    public final CollectionFragment fragment;
    public final Article article;

    public ReadyConsumer(CollectionFragment fragment, Article article) {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public void accept(Object saved) {
        Context context = fragment.getActivity();
        if (context != null) {
            Toast.makeText(context, R.string.article_saved_offline, Toast.LENGTH_SHORT).show();
        }
    }
}
