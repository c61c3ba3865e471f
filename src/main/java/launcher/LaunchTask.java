package launcher;

import android.util.Log;

import com.evsanor.dravino.android.oem.MainDialogState;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The start's background work (started when the splash shows: app.subscription.DispatchRunnable
 * kind 5): syncs the signed-in account (unless already done for it), then, while the start is
 * still loading, moves it on to its next step on the main thread.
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
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // The splash (SplashScreen) or the user may have moved the start on meanwhile.
            if (viewModel.launchState.getValue() == MainDialogState.Loading) {
                viewModel.continueLaunch();
            }
        });
    }
}
