/*
 * Specializes the feed adapter's holder factory so that article row types get title holders built
 * from the shared article layout. Every other view type falls through to FeedAdapter's mapping.
 */
package app.articlepreview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;

import app.social.PlaceholderViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RssFeedAdapter extends FeedAdapter {
    @Override
    public PlaceholderViewHolder<?> createViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final PlaceholderViewHolder<?> viewHolder;
        // Uses the same type codes and layout as ArticleFeedAdapter and differs only in holder
        // class. Any other value, including FeedAdapter's own types, goes to the superclass.
        switch (viewType) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_article, parent, false);
                viewHolder = new OntopTitleViewHolder(view, null);
                viewHolder.resetBookmarkBinder();
                break;
            }
            default:
                viewHolder = super.createViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
