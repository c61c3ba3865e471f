/*
 * Supplies the interests search results with image loading and item opening. Loading goes through
 * Glide as a bitmap and hands the decoded image to the caller's callback; opening an item selects
 * it as the interest in the view model and turns the app's search-active setting off.
 */
package app.publications.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView;

import app.callbacks2.ArticleSearchViewModel;
import app.feed.FeedItem;
import app.injection.AppContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SearchInterestsImageLoader implements ImageLoader.ImageLoaderCallback {

    public final SearchResultsInterestsView view;


    public SearchInterestsImageLoader(SearchResultsInterestsView view) {
        this.view = view;
    }



    @Override
    public void display(FeedItem model) {
        ArticleSearchViewModel searchInterestsViewModel = this.view.viewModelRef.get();
        if (searchInterestsViewModel != null) {
            // Skipped when the view no longer yields a view model, but the setting below still
            // changes.
            searchInterestsViewModel.selectInterest(model);
        }
        // Runs even when no view model was available.
        AppContext.getInstance().settings.setSearchActive(false);
    }


    @Override
    public void loadImage(String url, final int requestedWidth, final Function1<? super Bitmap, Unit> callback) {
        RequestBuilder requestBuilder = Glide.with(view.getContext()).asBitmap().load(url);
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so only the width is constrained and the
        // height keeps the image's aspect ratio.
        requestBuilder.into(new CustomTarget(requestedWidth, Integer.MIN_VALUE) {


            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                final Bitmap bmp = (Bitmap) resource;
                Intrinsics.checkNotNullParameter(bmp, "resource");
                callback.invoke(bmp);
            }
        });
    }
}
