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

    public static final io.reactivex.Single<JsonElement> fetchClientConfig() {
        // Always uses the default service, whatever service is active.
        return new ApiRequest(ServiceLocator.getDefaultService(), "v1/clientconfig").get().compose(ErrorTracking.track("v1/clientconfig"));
    }
}
