/*
 * Serves a ServiceSession in two roles. As a BiConsumer, it pushes a non-null json into
 * jsonSubject without touching loaded. As a Predicate, it passes only login events with a valid
 * session while config is not yet loaded.
 */
package books;

import com.google.gson.JsonElement;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.events.LoginEvent;

public final class UpdatePredicate implements Predicate, BiConsumer {
    public final ServiceSession owner;

    @Override
    public void accept(Object first, Object second) {
        ServiceSession owner = this.owner;
        JsonElement json = (JsonElement)first;
        Throwable it = (Throwable)second;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (json != null) {
            owner.jsonSubject.onNext(json);
        }
    }

    @Override
    public boolean test(Object obj) {
        ServiceSession owner = this.owner;
        LoginEvent it = (LoginEvent)obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // A valid session with loaded false passes; once ResultHandler sets loaded, every later
        // event is rejected.
        return it.session.valid && !owner.loaded;
    }

    /**
     * kind is not stored, so both kinds behave alike.
     */
    public UpdatePredicate(ServiceSession owner, int kind) {
        this.owner = owner;
    }
}
