package app.content;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import jn.Function1;
import app.injection.AppContext;
import app.callbacks4.CatalogsMapper;
import tb.Resource;
import tm.Schedulers;
import xl.Single;
import xm.Lazy;
import xm.Unit;
import yl.AndroidSchedulers;
import zl.CompositeDisposable;

/**
 * Loads the catalog list at most once per Idle state and reports the result through the caller's
 * callback.
 */
public final class CatalogHolder {
    public boolean pendingRequest;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Lazy issueFilterSelector = cc.r_2.g(CatalogSource.INSTANCE);
    public Resource<List<CatalogItem>> catalogs = new Resource.Idle<>();

    /**
     * A load starts only from Idle and only when a current service exists. A Loading state only
     * marks a pending request. Any other state is returned unchanged with no reload.
     */
    public final Resource<List<CatalogItem>> loadCatalogs(Function1<? super Resource<List<CatalogItem>>, Unit> callback) {
        Resource<List<CatalogItem>> catalogs = this.catalogs;
        if (catalogs instanceof Resource.Loading) {
            // A load is already running; remember that it was requested again.
            pendingRequest = true;
        } else {
            if (catalogs instanceof Resource.Idle) {
                Service service = AppContext.getInstance().getServiceManager().getCurrentService();
                if (service != null) {
                    Resource<List<CatalogItem>> previous = this.catalogs;
                    // The state switches to Loading before subscribing, so a repeated call in the
                    // meantime goes into the pendingRequest branch.
                    this.catalogs = Resource.toLoading(previous, null, false, 3, null);
                    // The mapper and the success consumer share this list.
                    ArrayList list = new ArrayList<>();
                    CompositeDisposable disposables = this.disposables;
                    ib.ServiceTask task = new ib.ServiceTask(service, 5);
                    km.n_2 fromTask = new km.n_2<>(task);
                    CatalogsMapper mapper = new CatalogsMapper(list, service, this);
                    Single single = new km.l_2<>(fromTask, mapper).A(Schedulers.b).r(AndroidSchedulers.mainThread());
                    // The success consumer gets the state from before Loading.
                    app.mapping.CatalogsSuccessConsumer onSuccess = new app.mapping.CatalogsSuccessConsumer(list, this, previous, callback);
                    app.callback.CatalogsErrorConsumer onError = new app.callback.CatalogsErrorConsumer(this, callback);
                    em.g_2 observer = new em.g_2<>(onSuccess, onError);
                    single.c(observer);
                    // The observer is kept in disposables alongside the holder's other
                    // subscriptions.
                    disposables.b(observer);
                }
            }
        }
        return this.catalogs;
    }
}
