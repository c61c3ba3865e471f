package data;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;

/**
 * Answers what the app knows of a service's account for a title (the details screen asks it before
 * an automatic download: app.callbacks2.HubEventHandler). The account is the service's
 * {@link AccountInfo}; the title does not change it.
 */
public class DataProvider {

    public Single<AccountInfo> load(Service service, String titleId) {
        return Single.fromCallable(() -> AccountInfo.of(service));
    }
}
