package launcher;

import android.util.Log;

/**
 * The start's background work: syncs the signed-in account (unless already done for it), then
 * posts the start's next step.
 */
public class LaunchTask implements Runnable {
    private final MainViewModel viewModel;

    public LaunchTask(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        try {
            viewModel.accountService.sync(false);
        } catch (RuntimeException e) {
            Log.e("LaunchTask", "Account sync failed", e);
        }
        viewModel.launchState.postValue(viewModel.nextState());
    }
}
