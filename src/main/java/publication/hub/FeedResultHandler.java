/*
 * Callback given to the latest-issues paging load for the joined-cid request. When that load
 * finishes later, it forwards the resource to handleCidResult, the same step HubDataConsumer runs
 * itself for a result that is already complete.
 */
package publication.hub;

import com.evsanor.dravino.android.core.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedResultHandler extends Lambda implements Function1 {
    public final PublicationViewModel viewModel;

    public FeedResultHandler(PublicationViewModel publicationViewModel) {
        super(1);
        this.viewModel = publicationViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Resource resource2 = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource2, "it");
        this.viewModel.handleCidResult(resource2);
        return Unit.INSTANCE;
    }
}
