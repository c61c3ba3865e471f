package wg;

import app.article.view.FlowPresenter;

/**
 * Ends one run of a presenter's flow once all its items were shown (app.subscription.DispatchRunnable
 * kind 8 runs it when the items' stream completes): the presenter completes and finishes, and the
 * run's {@link Result} is marked finished.
 */
public final class FlowFinisher {

    /** What one run of the flow came to. */
    public static final class Result {
        public boolean finished;
    }

    public final FlowPresenter host;
    public final Result result;

    public FlowFinisher(FlowPresenter host, Result result) {
        this.host = host;
        this.result = result;
    }
}
