/*
 * Handles two events for the owning CatalogController. Kind 0 takes ServiceEventData and, when it
 * names the current service, tears down everything loaded for that service. Any other kind takes a
 * SubscriptionChangedEvent and calls reloadIfNeeded.
 */
package catalog;

import events.ServiceEventData;
import events.SubscriptionChangedEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import com.evsanor.dravino.android.core.Resource;

public final class StateResetHandler implements Consumer {
    public final int kind;
    public final CatalogController owner;

    public StateResetHandler(final CatalogController catalogController, final int kind) {
        this.kind = kind;
        this.owner = catalogController;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final CatalogController $this_subscribeToEvents = this.owner;
                final ServiceEventData serviceEventData = (ServiceEventData)o;
                Intrinsics.checkNotNullParameter((Object)$this_subscribeToEvents, "this$0");
                // Events about any other service are ignored.
                if (Intrinsics.areEqual((Object)$this_subscribeToEvents.currentService, (Object)serviceEventData.service)) {
                    // Nulling currentService makes the next refresh treat whatever service it
                    // finds as changed, so both states and the subscription stream are rebuilt.
                    $this_subscribeToEvents.currentService = null;
                    final Disposable serviceSubscription = $this_subscribeToEvents.serviceSubscription;
                    if (serviceSubscription != null) {
                        serviceSubscription.dispose();
                    }
                    $this_subscribeToEvents.serviceSubscription = null;
                    final Disposable resultSubscription = $this_subscribeToEvents.resultSubscription;
                    if (resultSubscription != null) {
                        resultSubscription.dispose();
                    }
                    $this_subscribeToEvents.resultSubscription = null;
                    // clear() disposes every running load, so their callbacks never run against
                    // the reset states.
                    $this_subscribeToEvents.loadSubscriptions.clear();
                    // All four states go back to Empty, so observers see no data left over from
                    // the old service.
                    $this_subscribeToEvents.bundlesState.onNext(new Resource.Empty<>());
                    $this_subscribeToEvents.newspapersState.onNext(new Resource.Empty<>());
                    $this_subscribeToEvents.hubState.onNext(new Resource.Empty<>());
                    $this_subscribeToEvents.bundleItemsState.onNext(new Resource.Empty<>());
                }
                return;
            }
            default: {
                final CatalogController $this_subscribeToEvents2 = this.owner;
                final SubscriptionChangedEvent subscriptionChangedEvent = (SubscriptionChangedEvent)o;
                Intrinsics.checkNotNullParameter((Object)$this_subscribeToEvents2, "this$0");
                $this_subscribeToEvents2.reloadIfNeeded();
                return;
            }
        }
    }
}
