package launcher;

import io.reactivex.functions.Action;

/** Goes on with the start once the session was refreshed. */
public class SessionRefreshCallback implements Action {
    private final MainViewModel viewModel;

    public SessionRefreshCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.continueLaunch();
    }
}
