package app.content;

import android.util.Pair;

import app.bus.EventBus;
import app.download.ArticleWrapper;
import app.download.DownloadProgress;
import app.events.DataChangedEvent;
import app.injection.AppContext;
import app.task.DownloadTask;

import kn.h_2;

/**
 * Kind 0 handles download status pairs. Any other kind handles progress updates for one article.
 */
public final class StatusConsumer implements DownloadTask.StatusListener, am.e_2 {
    public final int kind;
    public final FeaturedContentViewModel owner;

    public StatusConsumer(FeaturedContentViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        Pair status;
        switch (this.kind) {
            case 0: {
                FeaturedContentViewModel this$0 = this.owner;
                status = (Pair) obj;
                h_2.e(this$0, "this$0");
                if (!h_2.a(status, this$0.status)) {
                    // Featured lists are reset and listeners notified, so stale data is not shown
                    // for the new status.
                    this$0.status = (ArticleWrapper) status.first;

                    this$0.resetFeaturedLists();

                    EventBus.instance.subject.b(new DataChangedEvent());

                    if (((ArticleWrapper) status.first).isActive()) {
                        Object first = status.first;
                        h_2.d(first, "status.first");
                        ArticleWrapper articleWrapper = (ArticleWrapper) first;

                        // Progress is watched only for an active download. The observer joins
                        // disposables, so it ends with the view model.
                        zl.a_2 compositeDisposable = this$0.disposables;

                        xl.v_2 progress = AppContext.getInstance().getDownloadService().getProgress(this$0.currentService(), articleWrapper.id).r(yl.a_2.a());
                        StatusConsumer statusListener = new StatusConsumer(this$0, 1);
                        am.e_2 errorConsumer = cm.a_2.e;

                        em.g_2 observer = new em.g_2<>(statusListener, errorConsumer);
                        progress.c(observer);

                        compositeDisposable.b(observer);
                    }
                }
                break;
            }
            default: {
                FeaturedContentViewModel this$0 = this.owner;
                DownloadProgress downloadProgress = (DownloadProgress) obj;
                h_2.e(this$0, "this$0");

                // A null progress or a null message both become an empty message.
                String progressMessage = downloadProgress == null ? null : downloadProgress.message;
                this$0.message = progressMessage == null ? "" : progressMessage;

                EventBus.instance.subject.b(new DataChangedEvent());

                break;
            }
        }
    }
}
