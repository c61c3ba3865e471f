package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;

import java.util.concurrent.Callable;

/**
 * The sign-in request of authorizeWithDetails: the user at the service registered for url (null
 * when none is), with the optional device id, access level, publisher url and cc. Runs on the io
 * thread and answers the signed-in service.
 */
public final class DetailsRequest implements Callable<Service> {
    public final DeviceAuthPresenter presenter;
    public final Service service;
    public final String url;
    public final String userId;
    public final String userName;
    public final String sessionId;
    public final String deviceId;
    public final String accessLevel;
    public final String publisherUrl;
    public final String cc;

    public DetailsRequest(DeviceAuthPresenter presenter, Service service, String url, String userId, String userName, String sessionId,
            String deviceId, String accessLevel, String publisherUrl, String cc) {
        this.presenter = presenter;
        this.service = service;
        this.url = url;
        this.userId = userId;
        this.userName = userName;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.accessLevel = accessLevel;
        this.publisherUrl = publisherUrl;
        this.cc = cc;
    }

    @Override
    public final Service call() throws Exception {
        return presenter.authorizer.signIn(service, url, userId, userName, sessionId, deviceId, accessLevel, publisherUrl, cc);
    }
}
