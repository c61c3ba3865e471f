package app.account;

import app.callbacks4.ResponseMapper;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import app.events.DispatchingCallback;

import app.injection.AppContext;

import kn.h_2;

import repository.NewspaperRepository;

import xl.v_2;

/**
 * Moves the "my newspapers" list of the current service to another service.
 */
public final class MyNewspapersMigration implements AccountSettingsMigration {
    public final MergeStrategy strategy;

    public MyNewspapersMigration(MergeStrategy strategy) {
        h_2.e(strategy, "strategy");
        this.strategy = strategy;
    }

    // Loads the newspapers of the current service and of the target one, combines them and moves the result over.
    @Override
    public xl.b_2 migrate(String accountId, Service to) {
        new NewspaperRepository(8);
        Service current = AppContext.getInstance().getServiceManager().getCurrentService();
        ApiRequest sourceRequest = new ApiRequest(current, "mynewspapers/GetMyNewspapers");
        // The source list is fetched for the given account. The target list is fetched with no
        // account id.
        sourceRequest.accountId = accountId;
        v_2 sourceResponse = sourceRequest.get();
        ResponseMapper mapper = ResponseMapper.INSTANCE;
        v_2 sourceIds = sourceResponse.q(mapper);
        new NewspaperRepository(8);
        ApiRequest targetRequest = new ApiRequest(to, "mynewspapers/GetMyNewspapers");
        targetRequest.accountId = null;
        // The migration itself is handed to the callback that combines both lists.
        v_2 combined = v_2.C(sourceIds, targetRequest.get().q(mapper), new DispatchingCallback(this, to));
        // Each id of the combined list is loaded and added to the target service.
        ServiceMapper serviceMapper = new ServiceMapper(to, 0);
        return new km.m_2<>(combined, serviceMapper).t(tm.a_2.b);
    }
}
