package tasks;

import androidx.annotation.Nullable;

import app.ui.CallbackDispatcher;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One background job at a time that its owner can let go of: {@link #start} runs the work off the
 * main thread; when it has delivered (app.ui.CallbackDispatcher kind 18) or failed, the task forgets
 * it ({@link #disposable} null: not running). {@link #detach} stops a running job.
 */
public class DetachableTask {
    /** The running job; null when none runs. */
    @Nullable
    public Disposable disposable;

    /** Runs {@code work} in the background, stopping the job that ran before. */
    public void start(Single<?> work) {
        detach();
        disposable = work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this), error -> {
                    error.printStackTrace();
                    disposable = null;
                });
    }

    /** Whether a job is running. */
    public boolean isRunning() {
        return disposable != null;
    }

    /** Stops the running job, if any. */
    public void detach() {
        Disposable running = disposable;
        disposable = null;
        if (running != null) {
            running.dispose();
        }
    }
}
