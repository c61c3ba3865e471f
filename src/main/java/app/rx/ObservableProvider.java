package app.rx;

import com.evsanor.dravino.android.core.Service;

import app.callbacks4.ImageUrls;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.Observable;

/**
 * The address of the current service's image server, as a stream: the interest cards take its first
 * value and build their pictures' addresses on it (app.catalog2.InterestImageMapper).
 */
public final class ObservableProvider {

    private ObservableProvider() {
    }

    /** One value: the current service's image server address (fetched off the main thread). */
    public static Observable<String> get() {
        Service service = ServiceLocator.getService();
        return ImageUrls.fetchImageUrls(service).toObservable();
    }
}
