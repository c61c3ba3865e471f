/*
 * Claims a gift from a campaign, then refreshes the newspaper the gift belongs to.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import app.data.QueryHolder;
import app.injection.AppContext;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.ui.callbacks.ServiceLocator;

public class GiftRepository {

    public static class GiftResult {
    }

    public static Completable allocateGift(final String campaignId, final String cid) {
        Service service = ServiceLocator.getCurrent();
        String url = String.format("gifts/campaigns/%s/allocategift/", campaignId);
        ApiRequest request = new ApiRequest(service, url);
        // The post goes to the current service from ServiceLocator, while the follow-up fetch uses
        // the active service from the app context.
        Single response = request.post();

        // The follow-up observable is assembled right away, but andThen subscribes to it only
        // after the post succeeds. If the post fails, the fetch never runs. Its items are
        // discarded, so only completion counts.
        return new CompletableFromSingle<>(response)
            .andThen(new QueryHolder(8).fetchNewspaperByCid(
                AppContext.get().getServiceRepository().getActiveService(), cid, true).ignoreElements());
    }
}
