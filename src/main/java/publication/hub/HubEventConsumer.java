/*
 * Rx consumer that links event-bus events to the publication view model by kind. Kind 0 reloads
 * the newspapers on an update event, and any other kind sets hubLiveData to Idle on a service
 * event. Idle carries no publication data, so observers see none until the next load publishes
 * again.
 */
package publication.hub;

import events.ServiceEventData;
import events.UpdateEvent;
import com.evsanor.dravino.android.core.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class HubEventConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationViewModel viewModel;

    public HubEventConsumer(PublicationViewModel publicationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PublicationViewModel publicationViewModel = this.viewModel;
                UpdateEvent updateEvent = (UpdateEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadNewspapers();
                return;
            default:
                PublicationViewModel publicationViewModel2 = this.viewModel;
                ServiceEventData serviceEventData = (ServiceEventData) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel2, "this$0");
                // Uses setValue, so this consumer must deliver on the main thread.
                publicationViewModel2.hubLiveData.setValue(new Resource.Idle());
                return;
        }
    }
}
