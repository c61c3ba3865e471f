package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;

/**
 * Both ends of authorizeWithAccount. Kind 0 (success): the progress goes away and the signed-in
 * service is reported. Kind 1 (error): the user name goes onto a device-limit error's extras, and
 * the error dialog's retry signs in again with the same three strings.
 */
public final class AuthCompleteListener implements io.reactivex.functions.Consumer {
    public final int kind;
    public final DeviceAuthPresenter presenter;
    public final String userId;
    public final String userName;
    public final String sessionId;

    public AuthCompleteListener(DeviceAuthPresenter presenter, String userId, String userName, String sessionId, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.userId = userId;
        this.userName = userName;
        this.sessionId = sessionId;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Service service = (Service) value;
                presenter.hideProgress();
                presenter.service = service;
                presenter.notifyResult(true, service);
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                if (error instanceof DeviceLimitException) {
                    ((DeviceLimitException) error).extras.putString("username", userName);
                }
                presenter.handleAuthError(error, () -> presenter.authorizeWithAccount(userId, userName, sessionId));
                return;
            }
        }
    }
}
