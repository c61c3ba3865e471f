package publication.hub;

import resources.Resource;

/**
 * Passes the later result of the combined cid request to handleCidResult.
 */
public final class FeedResultHandler extends kn.j_2 implements jn.l_2 {
    public final PublicationViewModel viewModel;

    public FeedResultHandler(PublicationViewModel publicationViewModel) {
        super(1);
        this.viewModel = publicationViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Resource resource2 = (Resource) obj;
        kn.h_2.e(resource2, "it");
        this.viewModel.handleCidResult(resource2);
        return xm.m_2.a;
    }
}
