/*
 * One-argument Kotlin function that hands a catalog Resource, together with the blocks, emitter
 * and Service captured at construction, to its PublicationsFeed's handleResult; loadFeedWithRetry
 * gives one to repository.load for a result delivered later.
 */
package app.home;

import com.evsanor.dravino.android.core.Service;

import java.util.List;

import feed.ArticleItem;
import com.evsanor.dravino.android.core.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import io.reactivex.ObservableEmitter;

public final class FeedLoadCallback extends Lambda implements Function1
{
    public final Service service;
    public final ObservableEmitter<List<ArticleItem>> callback;
    public final List<ArticleItem> blocks;
    public final PublicationsFeed owner;

    public FeedLoadCallback(PublicationsFeed owner, List<ArticleItem> blocks, ObservableEmitter<List<ArticleItem>> callback, Service service)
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
        // A null argument fails here and a non-Resource one fails at the cast, so handleResult is
        // never reached with either.
        Intrinsics.checkNotNullParameter((Resource) value, "it");

        owner.handleResult(blocks, callback, (Resource) value, service);

        return Unit.INSTANCE;
    }

}
