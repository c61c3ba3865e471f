package views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.posts.Post;
import io.reactivex.Observable;
import progress.ProgressTracker;

/**
 * The views of a post's body: one per {@link Item}, a text or a picture. {@link #items} gives the
 * items one by one, telling the progress listener how many are out; app.article.view.FlowPresenter
 * adds a view for each (app.ui.CallbackDispatcher kind 25).
 */
public final class ArticleViews {

    private ArticleViews() {
    }

    /** One piece of a post's body. */
    public static final class Item {
        public static final String TYPE_TEXT = "text";
        public static final String TYPE_IMAGE = "image";

        /** {@link #TYPE_TEXT} or {@link #TYPE_IMAGE}. */
        public String type;
        public String text;
        public String imageUrl;
    }

    /** The items of {@code post}, in order; after each, the listener hears how many of all are out. */
    public static Observable<Item> items(Post post, ProgressTracker.Listener listener) {
        List<Item> items = post.items == null ? new ArrayList<>() : new ArrayList<>(post.items);
        int total = items.size();
        return Observable.range(0, total).map(index -> {
            listener.updateProgress(index + 1, total);
            return items.get(index);
        });
    }

    /** A view showing {@code item}, made for {@code parent} (not added to it). */
    public static View createView(ViewGroup parent, Item item) {
        Context context = parent.getContext();
        if (Item.TYPE_IMAGE.equals(item.type)) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            if (item.imageUrl != null) {
                Glide.with(context).load(item.imageUrl).into(imageView);
            }
            return imageView;
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(item.text == null ? "" : item.text);
        return textView;
    }
}
