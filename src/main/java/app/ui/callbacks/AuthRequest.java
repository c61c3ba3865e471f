package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;

import java.util.concurrent.Callable;

/**
 * The sign-in request of createAuthorization (kind 0: an account at the given service for the
 * publisher) and of authorizeWithAccount (kind 1: user id, user name and session). Runs on the io
 * thread and answers the signed-in service.
 */
public final class AuthRequest implements Callable<Service> {
    public final int kind;
    public final DeviceAuthPresenter presenter;
    public final Service service;
    public final String first;
    public final String second;
    public final String third;

    public AuthRequest(DeviceAuthPresenter presenter, Service service, String account, String publisher) {
        this.kind = 0;
        this.presenter = presenter;
        this.service = service;
        this.first = account;
        this.second = publisher;
        this.third = null;
    }

    public AuthRequest(DeviceAuthPresenter presenter, String userId, String userName, String sessionId) {
        this.kind = 1;
        this.presenter = presenter;
        this.service = null;
        this.first = userId;
        this.second = userName;
        this.third = sessionId;
    }

    @Override
    public final Service call() throws Exception {
        switch (this.kind) {
            case 0:
                return presenter.authorizer.signIn(service, first, second);
            default:
                return presenter.authorizer.signIn(first, second, third);
        }
    }
}
