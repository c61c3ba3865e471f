package app.callbacks4;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import eventbus.ErrorTracking;
import functions.UrlMappers;
import app.ui.callbacks.ServiceLocator;
import tasks.ServiceTask;

import java.util.List;

public final class ImageUrls {
    public static final ImageUrls instance = null;
    /** The same (stateless) holder under the name the XML tasks read. */
    public static final ImageUrls INSTANCE = null;
    public static final io.reactivex.subjects.BehaviorSubject<String> emptyStateSubject = io.reactivex.subjects.BehaviorSubject.createDefault("");
    public static final List<String> imageBaseUrls = kotlin.collections.CollectionsKt.listOf("https://images.example/docserver/getimage.aspx");

    public static final io.reactivex.Single<String> fetchImageUrls(Service service) {
        // With a null service the error tag starts with "null", because Java string concatenation
        // turns null into that text.
        return new io.reactivex.internal.operators.single.SingleFromCallable<>(new ServiceTask(service, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorReturnItem("https://resources.example/res/en-us/g3/t259784075/images/").compose(ErrorTracking.track((service == null ? null : service.getApiUrl()) + "/getImagesUrls"));
    }

    public static final io.reactivex.Single<String> fetchThumbnailUrls(Service service) {
        // Same shape as fetchImageUrls, with UrlMappers.toUrlList applied last.
        return new io.reactivex.internal.operators.single.SingleFromCallable<>(new FetchTask(service, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorReturnItem(imageBaseUrls).compose(ErrorTracking.track((service == null ? null : service.getApiUrl()) + "/getThumbnailUrls")).map(UrlMappers.toUrlList);
    }

    /** {@link #fetchThumbnailUrls} under the name the view models' refresh calls it (app.dravino.rx.DispatchAction). */
    public static io.reactivex.Single<String> getThumbnailUrl(Service service) {
        return fetchThumbnailUrls(service);
    }

    /** {@link #fetchImageUrls} under the name the hub's refresh calls it (app.subscription.DispatchRunnable kind 11). */
    public static io.reactivex.Single<String> getImageUrl(Service service) {
        return fetchImageUrls(service);
    }

    public static final io.reactivex.Single<JsonElement> fetchClientConfig() {
        // Always uses the default service, whatever service is active.
        return new ApiRequest(ServiceLocator.getDefaultService(), "v1/clientconfig").get().compose(ErrorTracking.track("v1/clientconfig"));
    }

    /**
     * The address to load an article picture from: its own url for width 0 (the picture as
     * stored), otherwise the url asking for that width ("width"), cropped to it when crop is set
     * ("crop=1"). Null for no picture.
     */
    public static String getImageUrl(app.articles.Article.Image image, int width, boolean crop) {
        if (image == null || image.url == null) {
            return null;
        }
        if (width <= 0) {
            return image.url;
        }
        android.net.Uri.Builder builder = android.net.Uri.parse(image.url).buildUpon()
                .appendQueryParameter("width", String.valueOf(width));
        if (crop) {
            builder.appendQueryParameter("crop", "1");
        }
        return builder.build().toString();
    }

    /**
     * The picture the image server keeps under {@code key} (a picture uploaded with a comment:
     * its key in the upload's reply), on the first image server.
     */
    public static app.articles.Article.Image forKey(String key) {
        return new app.articles.Article.Image(android.net.Uri.parse(imageBaseUrls.get(0)).buildUpon()
                .appendQueryParameter("key", key).build().toString());
    }
}
