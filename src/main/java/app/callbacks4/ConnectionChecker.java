/*
 * Decides whether a service can be reached. An offline device fails at once; otherwise the
 * config's alwaysOnline flag answers yes, or the service is pinged up to twice, the second time
 * with a longer timeout.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.evsanor.dravino.android.core.net.exception.ResponseException;

import app.config.AppConfig;
import app.util.NetworkState;

public class ConnectionChecker {
    public final boolean preferCached;

    public ConnectionChecker(AppConfig config) {
        preferCached = config.connection.alwaysOnline;
    }

    public boolean isConnected(Service service, int timeout) {
        if (!NetworkState.isOnline()) {
            return false;
        }
        // Local service: the first try waits at least 1000 ms and the second waits 5000 ms. For
        // example, a timeout of 200 becomes 1000, then 5000. Other services use the given timeout
        // first, then 30000.
        int timeout1 = service != null && service.isLocal ? Math.max(timeout, 1000) : timeout;
        int timeout2 = service != null && service.isLocal ? 5000 : 30000;
        // The || chain short-circuits: when preferCached is true, no ping is sent, and the second
        // ping is sent only if the first fails.
        return preferCached ||
                pingService(service, timeout1) ||
                pingService(service, timeout2);
    }

    public final boolean pingService(Service service, int timeout) {
        XmlRequest resource = new XmlRequest("ping", false, false);
        // Caching is off so a stored reply cannot answer the ping, and error reporting is off so a
        // failed ping stays silent.
        resource.useCache = false;
        resource.reportErrors = false;
        try {
            resource.execute(service, null, timeout, timeout);
            return true;
        } catch (ResponseException e) {
            // Any server response means the host is reachable.
            e.printStackTrace();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
