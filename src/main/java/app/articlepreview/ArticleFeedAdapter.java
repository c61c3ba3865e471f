/*
 * Specializes the feed adapter's holder factory so that article row types get card-style holders
 * built from the shared article layout. Every other view type falls through to FeedAdapter's
 * mapping.
 */
package app.articlepreview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;

import app.social.PlaceholderViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleFeedAdapter extends FeedAdapter {
    @Override
    public PlaceholderViewHolder<?> createViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final PlaceholderViewHolder<?> viewHolder;
        // Types 2 and 101 through 106 share one layout and one holder class. Any other value,
        // including FeedAdapter's ad, header and placeholder types, goes to the superclass.
        switch (viewType) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_article, parent, false);
                viewHolder = new OntopTitleCardViewHolder(view, null);
                viewHolder.resetBookmarkBinder();
                break;
            }
            default:
                viewHolder = super.createViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
