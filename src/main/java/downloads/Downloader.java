package downloads;

import com.evsanor.dravino.android.core.Service;

/**
 * Downloads the issues of the user's services; its listener is told when a service can't be
 * reached, so that service is skipped (ActionHandler kind 21 is the error handler of a service's
 * request).
 */
public class Downloader {

    /** Told about the services whose requests failed. */
    public interface Listener {
        void onServiceFailed(Service service);
    }

    public final Listener listener;

    public Downloader(Listener listener) {
        this.listener = listener;
    }
}
