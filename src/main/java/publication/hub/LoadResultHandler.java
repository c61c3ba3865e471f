package publication.hub;

import com.evsanor.dravino.android.core.Service;
import resources.Resource;

/**
 * Passes a per-cid issues result to handleCatalogResult. It keeps the service and cid of the
 * request so that results for a service that is no longer current are ignored.
 */
public final class LoadResultHandler extends kn.j_2 implements jn.l_2 {
    public final xm.g_2<Service, String> serviceAndCid;
    public final PublicationViewModel viewModel;

    public LoadResultHandler(PublicationViewModel publicationViewModel, xm.g_2<Service, String> serviceAndCid) {
        super(1);
        this.viewModel = publicationViewModel;
        this.serviceAndCid = serviceAndCid;
    }

    @Override
    public Object invoke(Object obj) {
        Resource resource2 = (Resource) obj;
        kn.h_2.e(resource2, "it");
        this.viewModel.handleCatalogResult(resource2, this.serviceAndCid);
        return xm.m_2.a;
    }
}
