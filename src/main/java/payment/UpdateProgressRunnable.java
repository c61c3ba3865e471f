package payment;

import android.widget.ProgressBar;

import app.article.view.FlowPresenter;

/**
 * Shows on the presenter's progress bar how far its flow is (posted to the bar by
 * app.callback.BoundCallback kind 25): {@code progress} of {@code total}. A presenter that lost its
 * activity shows nothing more.
 */
public final class UpdateProgressRunnable implements Runnable {
    private final FlowPresenter presenter;
    private final ProgressBar progressBar;
    private final int total;
    private final int progress;

    public UpdateProgressRunnable(FlowPresenter presenter, ProgressBar progressBar, int total, int progress) {
        this.presenter = presenter;
        this.progressBar = progressBar;
        this.total = total;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (presenter.getActivity() == null) {
            return;
        }
        progressBar.setIndeterminate(false);
        progressBar.setMax(total);
        progressBar.setProgress(progress);
    }
}
