package books;

import android.content.Context;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;

import app.events.EventBus;
import services.ServiceRepository;
import app.events.LoginEvent;
import app.callbacks4.ImageUrls;
import app.tasks2.BackgroundTask;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceSession {

    public String tag;

    public final BehaviorSubject<JsonElement> jsonSubject;
    /**
     * Set by ResultHandler once config json arrives, and read by UpdatePredicate.test.
     */
    public boolean loaded;

    public final Context context;

    public ServiceSession(final Context context, ServiceRepository serviceManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.context = context;
        this.tag = ServiceSession.class.getSimpleName();
        this.jsonSubject = BehaviorSubject.create();
        // The background task's result is published through UpdatePredicate.accept, which leaves loaded
        // unchanged.
        BackgroundTask task = new BackgroundTask(this);

        (new SingleFromCallable<>(task)).subscribeOn(Schedulers.io()).subscribe(new UpdatePredicate(this, 1));
        final Service srv = serviceManager.getService();
        if (srv != null) {
            ImageUrls.fetchClientConfig().subscribe((io.reactivex.functions.BiConsumer) new ResultHandler(this, 1));
        }

        // With a service, config is fetched at once. Without one, the fetch waits for a login
        // event that UpdatePredicate.test accepts, and ResultHandler.accept starts it.
        if (srv == null) {
            // Without a service, wait for a login event
            Flowable observable = EventBus.INSTANCE.listen(LoginEvent.class);
            final UpdatePredicate updatePredicate = new UpdatePredicate(this, 0);
            (new FlowableFilter(observable, updatePredicate)).subscribe(new ResultHandler(this, 0));
        }
    }
}
