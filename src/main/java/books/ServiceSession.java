package books;

import android.content.Context;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;

import bus.EventBus;
import common.ServiceRepository;
import login.LoginEvent;
import app.callbacks4.ImageUrls;
import app.tasks2.BackgroundTask;

public final class ServiceSession {

    public String tag;

    public final um.a_2<JsonElement> jsonSubject;
    /**
     * Set by ResultHandler once config json arrives, and read by UpdatePredicate.f.
     */
    public boolean loaded;

    public final Context context;

    public ServiceSession(final Context context, ServiceRepository serviceManager) {
        kn.h_2.e(context, "context");
        kn.h_2.e(serviceManager, "serviceManager");
        this.context = context;
        this.tag = ServiceSession.class.getSimpleName();
        this.jsonSubject = new um.a_2<>();
        // The background task's result is published through UpdatePredicate.e, which leaves loaded
        // unchanged.
        BackgroundTask task = new BackgroundTask(this);

        (new km.n_2<>(task)).A(tm.a_2.c).x(new UpdatePredicate(this, 1));
        final Service srv = serviceManager.getService();
        if (srv != null) {
            ImageUrls.fetchClientConfig().x(new ResultHandler(this, 1));
        }

        // With a service, config is fetched at once. Without one, the fetch waits for a login
        // event that UpdatePredicate.f accepts, and ResultHandler.accept starts it.
        if (srv == null) {
            // Without a service, wait for a login event
            xl.i_2 observable = EventBus.INSTANCE.observe(LoginEvent.class);
            final UpdatePredicate updatePredicate = new UpdatePredicate(this, 0);
            (new gm.k_2(observable, updatePredicate)).n(new ResultHandler(this, 0));
        }
    }
}
