package app.home;

import com.evsanor.dravino.android.core.Service;

import java.util.List;

import blocks.ArticleItem;
import resource.Resource;

/**
 * Passes a repository load result to PublicationsFeed.handleResult with the blocks, callback and
 * service captured when the load began.
 */
public final class FeedLoadCallback extends kn.j_2 implements jn.l_2
{
    public final Service service;
    public final xl.q_2<List<ArticleItem>> callback;
    public final List<ArticleItem> blocks;
    public final PublicationsFeed owner;

    public FeedLoadCallback(PublicationsFeed owner, List<ArticleItem> blocks, xl.q_2<List<ArticleItem>> callback, Service service)
    {
        super(1);
        this.owner = owner;
        this.blocks = blocks;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public Object invoke(Object value)
    {
        // value must be a Resource, or the cast throws ClassCastException.
        kn.h_2.e((Resource) value, "it");

        owner.handleResult(blocks, callback, (Resource) value, service);

        return xm.m_2.a;
    }

}
