package app.callbacks4;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.JsonRequest;

import eventbus.ErrorTracking;
import functions.UrlMappers;
import locator.ServiceLocator;
import tasks.ServiceTask;

import java.util.List;

public final class ImageUrls {
    public static final ImageUrls instance = null;
    public static final um.a_2<String> emptyStateSubject = um.a_2.s("");
    public static final List<String> imageBaseUrls = q.c_2.l("https://images.example/docserver/getimage.aspx");

    public static final xl.v_2<String> fetchImageUrls(Service service) {
        // With a null service the error tag starts with "null", because Java string concatenation
        // turns null into that text.
        return new km.n_2<>(new ServiceTask(service, 1)).A(tm.a_2.c).t("https://resources.example/res/en-us/g3/t259784075/images/").f(ErrorTracking.track((service == null ? null : service.getApiUrl()) + "/getImagesUrls"));
    }

    public static final xl.v_2<String> fetchThumbnailUrls(Service service) {
        // Same shape as fetchImageUrls, with UrlMappers.toUrlList applied last.
        return new km.n_2<>(new FetchTask(service, 1)).A(tm.a_2.c).t(imageBaseUrls).f(ErrorTracking.track((service == null ? null : service.getApiUrl()) + "/getThumbnailUrls")).q(UrlMappers.toUrlList);
    }

    public static final xl.v_2<JsonElement> fetchClientConfig() {
        // Always uses the default service, whatever service is active.
        return new JsonRequest(ServiceLocator.getDefaultService(), "v1/clientconfig").get().f(ErrorTracking.track("v1/clientconfig"));
    }
}
