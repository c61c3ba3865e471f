package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;

/**
 * Success of a request the presenter subscribed to. Kind 0: authorizeWithDetails signed the user
 * in; the progress goes away and the service is reported. Kinds 1 (with url) and 2 (without):
 * the device authorization answered the service; it becomes the presenter's service and the flow
 * ends as a full authorization.
 */
public final class ResultSubscriber implements io.reactivex.functions.Consumer {
    public final int kind;
    public final DeviceAuthPresenter presenter;

    public ResultSubscriber(DeviceAuthPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        Service service = (Service) value;
        switch (this.kind) {
            case 0:
                presenter.hideProgress();
                presenter.service = service;
                presenter.notifyResult(true, service);
                return;
            default:
                presenter.service = service;
                presenter.finishAuthorization(true);
                return;
        }
    }
}
