package account;

import app.ui.callbacks.DeviceAuthPresenter;

import io.reactivex.functions.Action;

/**
 * The retry offered with a failed device authorization (app.callbacks5.TaggedCallback tag 10): runs
 * the same authorization again, for the same account and publisher.
 */
public final class AuthRetry implements Action {

    private final DeviceAuthPresenter presenter;
    private final String account;
    private final String publisher;

    public AuthRetry(DeviceAuthPresenter presenter, String account, String publisher) {
        this.presenter = presenter;
        this.account = account;
        this.publisher = publisher;
    }

    @Override
    public void run() {
        // authorizeQuietly builds its request with its second argument as the publisher.
        presenter.authorizeQuietly(account, publisher, publisher);
    }
}
