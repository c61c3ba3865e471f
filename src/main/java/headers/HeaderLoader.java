package headers;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import app.account.ResultMapper;
import config.ServiceConfig;
import io.reactivex.Single;
import model.ImageServer;

/**
 * Loads what a post's header picture needs: the image server of the post's service, read from the
 * service's configuration ("config.imageServer.download.url", mapped by app.account.ResultMapper
 * kind 3). The picture's address is the server's base URL followed by the header's image path
 * (app.reading.listeners.UiActionHandler kind 4). The catalog's covers are on the same server
 * (core.catalog.Catalog).
 */
public final class HeaderLoader {

    /** The header of a post: the path of its picture on the image server. */
    public static final class Header {
        public String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }

    private final Service service;

    public HeaderLoader(Service service) {
        this.service = service;
    }

    /** The image server of the service, from its configuration. */
    public Single<ImageServer> imageServer() {
        return new ApiRequest(service, "config").get()
                .map(new ResultMapper(service, 3))
                .map(config -> new ImageServer(((ServiceConfig) config).imageServerUrl));
    }
}
