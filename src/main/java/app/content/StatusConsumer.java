/*
 * Listens to the download service for the featured-content view model. Kind 0 gets a status pair;
 * when the status differs from the stored one, it stores it, resets the featured lists, posts a
 * DataChangedEvent and, if the new status is active, subscribes on the main thread to that
 * download's progress with a kind 1 instance. Kind 1 copies the progress message into the view
 * model and posts another DataChangedEvent. Every progress subscription is added to the view
 * model's disposables, so clearing them stops all updates.
 */
package app.content;

import android.util.Pair;

import app.events.EventBus;
import app.download.ArticleWrapper;
import app.download.DownloadProgress;
import events.DataChangedEvent;
import app.injection.AppContext;
import app.task.DownloadTask;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Single;

public final class StatusConsumer implements DownloadTask.StatusListener, Consumer {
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
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A status equal to the stored one is ignored, so repeated reports cause no reset
                // or extra progress subscription.
                if (!Intrinsics.areEqual(status.first, this$0.status)) {
                    this$0.status = (ArticleWrapper) status.first;

                    // Lists are reset before the change event so listeners reload from Idle.
                    this$0.resetFeaturedLists();

                    EventBus.instance.subject.onNext(new DataChangedEvent());

                    // Progress is only requested for an active status; an inactive one only resets
                    // and notifies.
                    if (((ArticleWrapper) status.first).isActive()) {
                        Object first = status.first;
                        Intrinsics.checkNotNullExpressionValue(first, "status.first");
                        ArticleWrapper articleWrapper = (ArticleWrapper) first;

                        CompositeDisposable compositeDisposable = this$0.disposables;

                        // The progress is requested for the service picked by currentService and
                        // observed on the main thread, so the kind 1 branch runs on the UI thread.
                        Single progress = AppContext.getInstance().getDownloadService().getProgress(this$0.currentService(), articleWrapper.id).observeOn(AndroidSchedulers.mainThread());
                        StatusConsumer statusListener = new StatusConsumer(this$0, 1);
                        // No error handler is supplied, so a failed progress request goes to
                        // RxJava's global error handler.
                        Consumer errorConsumer = Functions.ON_ERROR_MISSING;

                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(statusListener, errorConsumer);
                        progress.subscribe(observer);

                        // The observer is also a Disposable; adding it to the view model's
                        // disposables lets it be cancelled with them.
                        compositeDisposable.add(observer);
                    }
                }
                break;
            }
            default: {
                FeaturedContentViewModel this$0 = this.owner;
                DownloadProgress downloadProgress = (DownloadProgress) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                // A null progress or null message both become an empty string.
                String progressMessage = downloadProgress == null ? null : downloadProgress.message;
                this$0.message = progressMessage == null ? "" : progressMessage;

                // Each progress update posts a change event so views show the new message.
                EventBus.instance.subject.onNext(new DataChangedEvent());

                break;
            }
        }
    }
}
