/*
 * One consumer class serves two event streams, chosen by variant. Variant 0 treats each item as a
 * RefreshEvent and rebuilds the owner's publication list. Any other variant treats the item as a
 * ServiceAddedEvent and rebuilds only when the added service is activated.
 */
package ui.publications;

import com.evsanor.dravino.android.core.Service;

import events.RefreshEvent;
import events.ServiceAddedEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionReloadConsumer implements io.reactivex.functions.Consumer {
    public final int variant;

    public final PublicationsViewModel owner;

    @Override
    public final void accept(Object obj) {

        // The cast follows variant, so each consumer must be subscribed to the matching event
        // type, or accept throws ClassCastException.
        switch (variant) {
            case 0: {
                PublicationsViewModel this$0 = owner;
                RefreshEvent it = (RefreshEvent) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.loadPublications();
                break;
            }
            default: {
                PublicationsViewModel this$0 = owner;
                ServiceAddedEvent it = (ServiceAddedEvent) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null event, a null service or an inactive service leaves the list as it is.
                if (it != null) {
                    Service service = it.service;
                    boolean handlePubHub = false;
                    if (service != null) {
                        handlePubHub = service.activated;
                    }
                    if (handlePubHub) {
                        this$0.loadPublications();
                        break;
                    }
                }
            }
        }

    }

    public SubscriptionReloadConsumer(PublicationsViewModel publicationsViewModel, int variant) {
        this.variant = variant;
        this.owner = publicationsViewModel;
    }
}
