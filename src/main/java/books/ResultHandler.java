/*
 * Drives config loading for a ServiceSession in two steps. As a Consumer, a LoginEvent starts
 * fetchClientConfig, whose result comes back to a new ResultHandler. As a BiConsumer, that json
 * result is pushed to jsonSubject, and a MultiTask is run on the io scheduler.
 */
package books;

import com.google.gson.JsonElement;

import app.callbacks4.ImageUrls;
import app.callbacks4.MultiTask;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import app.events.LoginEvent;

public final class ResultHandler implements Consumer, BiConsumer {
    public final ServiceSession owner;

    @Override
    public void accept(Object obj) {
        ServiceSession owner = this.owner;
        // The event's contents are not read; a value that is not a LoginEvent throws
        // ClassCastException.
        LoginEvent it = (LoginEvent)obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ImageUrls.fetchClientConfig().subscribe((BiConsumer) new ResultHandler(owner, 1));
    }

    @Override
    public void accept(Object first, Object second) {
        ServiceSession owner = this.owner;
        JsonElement json = (JsonElement)first;
        Throwable it = (Throwable)second;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A null json, the error case, does nothing, so loaded stays false and a later accepted
        // login event can try the fetch again.
        if (json != null) {
            // loaded is set before publishing so that UpdatePredicate.test stops passing later login
            // events.
            owner.loaded = true;
            owner.jsonSubject.onNext(json);
            MultiTask task = new MultiTask(owner, json);
            (new SingleFromCallable<>(task)).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * kind is not stored; the method called, not this number, decides the behaviour.
     */
    public ResultHandler(ServiceSession owner, int kind) {
        this.owner = owner;
    }
}
