package app.catalog4;

import app.callbacks3.CallbackDispatcher;
import app.callbacks3.DispatchingCallback;
import app.callbacks4.FileTokenMapper;
import app.callbacks4.SuccessConsumer;
import app.catalog2.CatalogDefaults;
import app.common.Resource;
import app.common.ResourceProvider;
import app.content.ContentScheduler;
import app.injection.AppContext;
import app.mapping.ServiceMapper;
import app.scheduling.IoScheduler;
import app.service.ServiceSubscription;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import jm.k_2;

import km.h_2;
import km.i_2;
import km.j_2;

import xl.p_2;
import xl.v_2;

/**
 * Holds title and issue state for the catalog; both start as Loading.
 */
public final class IssuesRepository {
    public final ContentScheduler scheduler;
    public final ResourceProvider provider;
    public final zl.a_2 disposables = new zl.a_2();
    public Resource<List<String>> titlesState = new Resource.Loading<>();
    public Resource<List<CatalogItem>> issuesState = new Resource.Loading<>();

    public IssuesRepository(ResourceProvider provider) {
        this.provider = provider;
        this.scheduler = new ContentScheduler();
    }

    public final v_2<List<String>> loadTitles(Service service) {
        // Only a Success is reused. While titles are Loading or failed, every call starts a new
        // catalog load.
        if (this.titlesState instanceof Resource.Success) {
            return v_2.p(this.titlesState.getData());
        }
        // The catalog is requested with the default filter; service is only handed further down
        // the chain.
        v_2 catalog = AppContext.get().getCatalogService().loadCatalog(CatalogDefaults.get());
        p_2 items = new im.b_2<>(catalog, IoScheduler.INSTANCE).h(new ServiceSubscription(service, 4));
        v_2 titles = new jm.w_2<>(new k_2<>(items, ServiceMapper.INSTANCE), FileTokenMapper.NAME_EXTRACTOR).r().A(tm.a_2.c).r(yl.a_2.a());
        return new h_2<>(new j_2<>(new i_2<>(titles, new SuccessConsumer(this)), new DispatchingCallback(this)), new CallbackDispatcher(this));
    }

    /**
     * IssuesFilterHandler calls this before notifying its callback, which then reads issuesState.
     */
    public final void setIssuesState(Resource<List<CatalogItem>> resource) {
        this.issuesState = resource;
    }
}
