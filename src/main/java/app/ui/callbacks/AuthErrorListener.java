package app.ui.callbacks;

import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;

/**
 * Failure of authorizeWithDetails: the user name goes onto a device-limit error's extras, and the
 * error dialog's retry signs in again with the same user, session and url.
 */
public final class AuthErrorListener implements io.reactivex.functions.Consumer<Throwable> {
    public final DeviceAuthPresenter presenter;
    public final String userId;
    public final String userName;
    public final String sessionId;
    public final String url;

    public AuthErrorListener(DeviceAuthPresenter presenter, String userId, String userName, String sessionId, String url) {
        this.presenter = presenter;
        this.userId = userId;
        this.userName = userName;
        this.sessionId = sessionId;
        this.url = url;
    }

    @Override
    public final void accept(Throwable error) {
        if (error instanceof DeviceLimitException) {
            ((DeviceLimitException) error).extras.putString("username", userName);
        }
        presenter.handleAuthError(error, () -> presenter.authorizeWithCredentials(userId, userName, sessionId, url));
    }
}
