/*
 * Rx consumer that maps events to view model actions by kind. Kind 0 reloads newspapers on a
 * refresh, kind 1 runs a full reload on login, and any other kind reloads on a newspapers event
 * unless the feed is currently Opened.
 */
package publication.hub;

import app.events.LoginEvent;
import events.NewspapersEvent;
import events.RefreshEvent;
import kotlin.jvm.internal.Intrinsics;

public final class HubStateConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationViewModel viewModel;

    public HubStateConsumer(PublicationViewModel publicationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PublicationViewModel publicationViewModel = this.viewModel;
                RefreshEvent refreshEvent = (RefreshEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadNewspapers();
                return;
            case 1:
                PublicationViewModel publicationViewModel2 = this.viewModel;
                LoginEvent loginEvent = (LoginEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel2, "this$0");
                // Unlike loadNewspapers, reload clears the result cache first and also posts
                // navigation.
                publicationViewModel2.reload();
                return;
            default:
                PublicationViewModel publicationViewModel3 = this.viewModel;
                NewspapersEvent newspapersEvent = (NewspapersEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel3, "this$0");
                // Unlike the default kind in HubDataConsumer, this branch also reloads while the
                // feed state is still None.
                if (publicationViewModel3.feedState != PublicationViewModel.FeedState.Opened) {
                    publicationViewModel3.reload();
                    return;
                }
                return;
        }
    }
}
