/*
 * Moves an account's newspaper list from the current service to a target service. Both lists come
 * from the same endpoint and are zipped into one list, and each title in that list is loaded and
 * added to the target.
 */
package app.account;

import app.callbacks4.ResponseMapper;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import app.events.DispatchingCallback;

import app.injection.AppContext;

import kotlin.jvm.internal.Intrinsics;

import app.data.QueryHolder;

import io.reactivex.Single;

public final class MyNewspapersMigration implements AccountSettingsMigration {
    public final MergeStrategy strategy;

    public MyNewspapersMigration(MergeStrategy strategy) {
        // A strategy is required, so a null one throws at construction.
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.strategy = strategy;
    }

    // Loads the newspapers of the current service and of the target one, combines them and moves the result over.
    @Override
    public io.reactivex.Completable migrate(String accountId, Service to) {
        new QueryHolder(8);
        Service current = AppContext.getInstance().getServiceManager().getCurrentService();
        ApiRequest sourceRequest = new ApiRequest(current, "mynewspapers/GetMyNewspapers");
        sourceRequest.accountId = accountId;
        Single sourceResponse = sourceRequest.get();
        ResponseMapper mapper = ResponseMapper.emptyMapper;
        Single sourceIds = sourceResponse.map(mapper);
        new QueryHolder(8);
        ApiRequest targetRequest = new ApiRequest(to, "mynewspapers/GetMyNewspapers");
        // The target list is fetched without an account id, unlike the source request above.
        targetRequest.accountId = null;
        // The combiner runs only after both requests succeed, and an error from either one fails
        // the whole Single.
        Single combined = Single.zip(sourceIds, targetRequest.get().map(mapper), new DispatchingCallback(this, to));
        // Kind 0 turns the combined id list into a Completable that finishes once every title has
        // been added to the target.
        ServiceMapper serviceMapper = new ServiceMapper(to, 0);
        return new io.reactivex.internal.operators.single.SingleFlatMapCompletable<>(combined, serviceMapper).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
    }
}
