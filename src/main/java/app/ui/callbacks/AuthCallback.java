package app.ui.callbacks;

/**
 * Kind 0 is the presenter's own action listener: running it starts a device authorization.
 * Kind 1 is the cancel button of the no-connection dialog: the flow ends unsuccessfully
 * (authorizing is cleared and the result listener hears false with no service).
 */
public final class AuthCallback implements DeviceAuthPresenter.ActionListener, Runnable {
    public final int kind;
    public final DeviceAuthPresenter presenter;

    public AuthCallback(DeviceAuthPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                presenter.authorize();
                return;
            default:
                presenter.notifyResult(false, null);
                return;
        }
    }
}
