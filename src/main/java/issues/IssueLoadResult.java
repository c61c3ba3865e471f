package issues;

import app.radio.model.IssueModel;

/** The outcome of loading an issue for the read-aloud screen: the model, or the error that stopped it. */
public final class IssueLoadResult {
    public final IssueModel model;
    public final Throwable error;

    public IssueLoadResult(IssueModel model, Throwable error) {
        this.model = model;
        this.error = error;
    }

    public boolean isSuccess() {
        return model != null;
    }
}
