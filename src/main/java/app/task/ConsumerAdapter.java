/*
 * Adapts one ResultSource callback to one of two targets, chosen by the constructor: a
 * DownloadTask gets handleResult() and a ListPresenter gets updateView(). The list that arrives is
 * cast but never passed on, so only the arrival of a result matters to either target.
 */
package app.task;

import presenters.ListPresenter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import shared.ResultSource;

public final class ConsumerAdapter implements ResultSource.Callback {
    /**
     * 0 means target is a DownloadTask and 1 means a ListPresenter; only the constructors set it,
     * so the cast in accept() matches.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0: {
                DownloadTask downloadTask = (DownloadTask)target;
                List it = (List)object;
                downloadTask.handleResult();
                return;
            }
            // Every kind other than 0 lands here.
            default: {
                ListPresenter presenter = (ListPresenter)target;
                List it = (List)object;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.updateView();
                return;
            }
        }
    }

    public ConsumerAdapter(ListPresenter listPresenter) {
        this.kind = 1;
        this.target = listPresenter;
    }

    public ConsumerAdapter(DownloadTask downloadTask) {
        this.kind = 0;
        this.target = downloadTask;
    }
}
