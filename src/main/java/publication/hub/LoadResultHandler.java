/*
 * Per-newspaper callback for the latest-issues paging load. It keeps the service and cid pair of
 * its own request, so handleCatalogResult can store the issues under that cid and drop results
 * whose service is no longer current.
 */
package publication.hub;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.Resource;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadResultHandler extends Lambda implements Function1 {
    public final Pair<Service, String> serviceAndCid;
    public final PublicationViewModel viewModel;

    public LoadResultHandler(PublicationViewModel publicationViewModel, Pair<Service, String> serviceAndCid) {
        super(1);
        this.viewModel = publicationViewModel;
        this.serviceAndCid = serviceAndCid;
    }

    @Override
    public Object invoke(Object obj) {
        Resource resource2 = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource2, "it");
        this.viewModel.handleCatalogResult(resource2, this.serviceAndCid);
        return Unit.INSTANCE;
    }
}
