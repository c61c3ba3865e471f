/*
 * Holds the state shared by interest-cell image loading: the pending Rx subscriptions and the
 * callback that fetches images and opens items.
 */
package app.publications.ui;

import android.graphics.Bitmap;

import app.feed.FeedItem;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;

public final class ImageLoader {

    /**
     * Every image subscription started for the cells is added here, so disposing it ends them all.
     */
    public CompositeDisposable requests = new CompositeDisposable();
    public ImageLoaderCallback listener;


    public interface ImageLoaderCallback {

        /**
         * The callback receives the decoded bitmap once the image at url has been loaded for the
         * given width.
         */
        void loadImage(String url, int requestedWidth,
                       Function1<? super Bitmap, Unit> callback);

        void display(FeedItem feedItem);
    }
}
