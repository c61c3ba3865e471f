package books;

import com.google.gson.JsonElement;

import app.callbacks4.ImageUrls;
import app.callbacks4.MultiTask;

import login.LoginEvent;

public final class ResultHandler implements am.e_2, am.b_2 {
    public final ServiceSession owner;

    @Override
    public void accept(Object obj) {
        ServiceSession owner = this.owner;
        LoginEvent it = (LoginEvent)obj;
        kn.h_2.e(owner, "this$0");
        // Each login event that reaches here starts a new client config fetch.
        ImageUrls.fetchClientConfig().x(new ResultHandler(owner, 1));
    }

    @Override
    public void e(Object first, Object second) {
        ServiceSession owner = this.owner;
        JsonElement json = (JsonElement)first;
        Throwable it = (Throwable)second;
        kn.h_2.e(owner, "this$0");
        // A null json is dropped, and the throwable is not used.
        if (json != null) {
            // loaded is set before publishing so that UpdatePredicate.f stops passing later login
            // events.
            owner.loaded = true;
            owner.jsonSubject.b(json);
            MultiTask task = new MultiTask(owner, json);
            (new km.n_2<>(task)).A(tm.a_2.c).w();
        }
    }

    public ResultHandler(ServiceSession owner, int kind) {
        this.owner = owner;
    }
}
