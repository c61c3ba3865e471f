/*
 * Routes catalog events to the owning CatalogController. Kind 0 takes a LoginEvent and refreshes
 * only when the event's user is logged in; any other kind takes a ReloadEvent and calls
 * reloadIfNeeded. Clearing state for a service is handled by StateResetHandler, not here.
 */
package catalog;

import app.events.LoginEvent;
import events.ReloadEvent;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceEventHandler implements Consumer {
    public final int kind;
    public final CatalogController owner;

    public ServiceEventHandler(final CatalogController catalogController, final int kind) {
        this.kind = kind;
        this.owner = catalogController;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final CatalogController $this_subscribeToEvents = this.owner;
                final LoginEvent loginEvent = (LoginEvent)o;
                Intrinsics.checkNotNullParameter((Object)$this_subscribeToEvents, "this$0");
                // A login event whose user is not logged in does not trigger a refresh.
                if (loginEvent.user.loggedIn) {
                    $this_subscribeToEvents.refresh();
                }
                return;
            }
            default: {
                final CatalogController $this_subscribeToEvents = this.owner;
                final ReloadEvent reloadEvent = (ReloadEvent)o;
                Intrinsics.checkNotNullParameter((Object)$this_subscribeToEvents, "this$0");
                $this_subscribeToEvents.reloadIfNeeded();
                return;
            }
        }
    }
}
