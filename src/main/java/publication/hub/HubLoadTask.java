/*
 * Rx action run by kind. Kind 0 reloads the newspapers; any other kind reads the current service's
 * catalog and the app config and sets the view model's cid and isSingleTitle, and does nothing if
 * no service is current.
 */
package publication.hub;

import app.callbacks4.ImageUrls;
import app.catalog2.CatalogCache;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.Service;
import kotlin.jvm.internal.Intrinsics;

public final class HubLoadTask implements io.reactivex.functions.Action {
    public final int kind;
    public final PublicationViewModel viewModel;

    public HubLoadTask(PublicationViewModel publicationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PublicationViewModel publicationViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadNewspapers();
                return;
            default:
                PublicationViewModel publicationViewModel2 = this.viewModel;
                Intrinsics.checkNotNullParameter(publicationViewModel2, "this$0");
                Service service = AppContext.get().serviceManager().getCurrentService();
                if (service != null) {
                    CatalogCache.getCatalog(service);
                    // blockingGet blocks the calling thread until the single emits, and an error
                    // from that request is thrown here.
                    publicationViewModel2.cid = ImageUrls.fetchThumbnailUrls(service).blockingGet();
                    // A hub counts as single-title when OEM home is enabled or the catalog has
                    // exactly one item. For example, a catalog of two items gives false unless OEM
                    // home is on.
                    publicationViewModel2.isSingleTitle = AppContext.get().appConfig().publications.oemHomeEnabled || CatalogCache.getCatalog(service).getItems().size() == 1;
                    return;
                }
                return;
        }
    }
}
