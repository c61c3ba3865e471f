package books;

import com.google.gson.JsonElement;

import login.LoginEvent;

public final class UpdatePredicate implements am.i_2, am.b_2 {
    public final ServiceSession owner;

    @Override
    public void e(Object first, Object second) {
        ServiceSession owner = this.owner;
        JsonElement json = (JsonElement)first;
        Throwable it = (Throwable)second;
        kn.h_2.e(owner, "this$0");
        if (json != null) {
            // Unlike ResultHandler, this publishes without setting loaded, so login events can
            // still start a fetch.
            owner.jsonSubject.b(json);
        }
    }

    @Override
    public boolean f(Object obj) {
        ServiceSession owner = this.owner;
        LoginEvent it = (LoginEvent)obj;
        kn.h_2.e(owner, "this$0");
        kn.h_2.e(it, "it");
        // Passes only valid sessions while nothing has been loaded.
        return it.session.valid && !owner.loaded;
    }

    public UpdatePredicate(ServiceSession owner, int kind) {
        this.owner = owner;
    }
}
