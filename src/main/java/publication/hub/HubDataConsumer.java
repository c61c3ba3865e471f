/*
 * Rx consumer whose action is chosen by kind. Kind 0 reloads newspapers on a reload event, kind 1
 * posts an open-navigation event on a sync update, and any other kind reloads on a newspapers
 * event only while the feed is Closed. Kind 2 receives the PublicationData that handleNewspapers
 * built in the background and publishes it to hubLiveData: first as Loading, then as Success once
 * the latest issues are in. Those issues are fetched with one request per newspaper cid, or with
 * one request for all cids together.
 */
package publication.hub;

import app.injection.AppContext;
import app.publication.PublicationData;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.HubItem;
import events.NewspapersEvent;
import events.ReloadEvent;
import java.util.List;
import events.SyncUpdatedEvent;
import com.evsanor.dravino.android.core.Resource;
import app.ui.Dimens;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class HubDataConsumer implements io.reactivex.functions.Consumer {
    /**
     * Picks the branch in accept; it is fixed when the consumer is created.
     */
    public final int kind;
    public final PublicationViewModel viewModel;

    public HubDataConsumer(PublicationViewModel publicationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PublicationViewModel publicationViewModel = this.viewModel;
                ReloadEvent reloadEvent = (ReloadEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadNewspapers();
                return;
            case 1:
                PublicationViewModel publicationViewModel2 = this.viewModel;
                SyncUpdatedEvent navigationCompleted = (SyncUpdatedEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel2, "this$0");
                publicationViewModel2.postNavigation();
                return;
            case 2:
                PublicationViewModel publicationViewModel3 = this.viewModel;
                Intrinsics.checkNotNullParameter(publicationViewModel3, "this$0");
                // reloadPending must be set before a kind-2 consumer runs, because checkNotNull
                // throws on null; true selects the per-cid path.
                Boolean bool = publicationViewModel3.reloadPending;
                Intrinsics.checkNotNull(bool);
                boolean booleanValue = bool.booleanValue();
                PublicationData publicationData = (PublicationData) obj;
                if (booleanValue) {
                    // Loading carries the new data so that the per-cid handlers can read it back
                    // through hubLiveData and fill in its latest issues.
                    publicationViewModel3.hubLiveData.setValue(new Resource.Loading(publicationData, false, 2));
                    Service service = AppContext.get().serviceManager().getCurrentService();
                    // With no current service nothing more is published, and the hub stays in
                    // Loading.
                    if (service != null) {
                        PublicationData currentData = Dimens.dataOf(publicationViewModel3.hubLiveData.getValue());
                        List list = currentData == null ? null : currentData.newspapers;
                        if (list == null) {
                            list = EmptyList.INSTANCE;
                        }
                        // With no newspapers there is nothing to fetch, so the data is published
                        // as Success at once.
                        if (list.isEmpty()) {
                            PublicationData loadedData = Dimens.dataOf(publicationViewModel3.hubLiveData.getValue());
                            if (loadedData != null) {
                                publicationViewModel3.hubLiveData.setValue(new Resource.Success(loadedData, false, 2));
                                return;
                            }
                            return;
                        }
                        // Load the latest issues of every newspaper separately
                        for (HubItem.Newspaper newspaper : (List<HubItem.Newspaper>) list) {
                            String str = newspaper.getNewspaper().cid;
                            Intrinsics.checkNotNullExpressionValue(str, "item.newspaper.cid");
                            Pair<Service, String> keyValuePair = new Pair<>(service, str);
                            // The load may return a result right away; a result that comes later
                            // goes to LoadResultHandler. Both end in handleCatalogResult with the
                            // same service and cid pair.
                            Resource<List<CatalogItem>> result = publicationViewModel3.latestIssuesPaging.load(keyValuePair, new LoadResultHandler(publicationViewModel3, keyValuePair));
                            // An error ends the loop, so the newspapers after it are not
                            // requested; handleCatalogResult publishes the Error.
                            if (result instanceof Resource.Error) {
                                publicationViewModel3.handleCatalogResult(result, keyValuePair);
                                return;
                            } else if (result instanceof Resource.Success) {
                                publicationViewModel3.handleCatalogResult(result, keyValuePair);
                            }
                        }
                        return;
                    }
                    return;
                } else if (publicationData.newspapers.isEmpty()) {
                    publicationViewModel3.hubLiveData.setValue(new Resource.Success(publicationData, false, 2));
                    return;
                } else if (publicationViewModel3.isAllCidFilter) {
                    publicationViewModel3.hubLiveData.setValue(new Resource.Success(publicationData, false, 2));
                    return;
                } else {
                    publicationViewModel3.hubLiveData.setValue(new Resource.Loading(publicationData, false, 2));
                    Service currentService = AppContext.get().serviceManager().getCurrentService();
                    if (currentService != null) {
                        PublicationData loadingData = Dimens.dataOf(publicationViewModel3.hubLiveData.getValue());
                        List list2 = loadingData == null ? null : loadingData.newspapers;
                        if (list2 == null) {
                            list2 = EmptyList.INSTANCE;
                        }
                        // All cids in one request, separated by commas
                        String cids = CollectionsKt.joinToString(list2, ",", "", "", -1, "...", CidMapper.INSTANCE);
                        Pair<Service, String> keyValuePair2 = new Pair<>(currentService, cids);
                        Resource<List<CatalogItem>> cidResult = publicationViewModel3.latestIssuesPaging.load(keyValuePair2, new FeedResultHandler(publicationViewModel3));
                        // A null or incomplete result is left to FeedResultHandler, which calls
                        // handleCidResult when the load finishes.
                        if (cidResult == null || !Dimens.isComplete(cidResult)) {
                            return;
                        }
                        publicationViewModel3.handleCidResult(cidResult);
                        return;
                    }
                    return;
                }
            default:
                PublicationViewModel publicationViewModel4 = this.viewModel;
                NewspapersEvent newspapersEvent = (NewspapersEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel4, "this$0");
                // Only a Closed feed triggers a reload; None and Opened are ignored.
                if (publicationViewModel4.feedState == PublicationViewModel.FeedState.Closed) {
                    publicationViewModel4.reload();
                    return;
                }
                return;
        }
    }
}
