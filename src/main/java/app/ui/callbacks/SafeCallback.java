package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;

/**
 * Kind 0: retry button of the no-connection dialog; authorizing is cleared and authorize() runs
 * again. Kind 1: success of createAuthorization; the progress goes away, the signed-in service
 * is reported and a LoginEvent is posted on the EventBus. Kinds 2 and 3: failure of the device authorization (with and without url).
 */
public final class SafeCallback implements io.reactivex.functions.Consumer, Runnable {
    public final int kind;
    public final DeviceAuthPresenter presenter;

    public SafeCallback(DeviceAuthPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.authorizing = false;
        presenter.authorize();
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                run();
                return;
            case 1: {
                Service service = (Service) value;
                presenter.hideProgress();
                presenter.service = service;
                presenter.notifyResult(true, service);
                // The app hears of the sign-in (AccountService syncs the account, screens reload).
                app.events.EventBus.instance.publish(new app.events.LoginEvent(service, true, service));
                return;
            }
            default:
                DeviceAuthPresenter.handleDeviceAuthError(presenter, (Throwable) value);
                return;
        }
    }
}
