package premium;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import feed.ArticleItem;
import feed.CatalogFeedProvider;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * The last step of a catalog feed page (ResponseMapper kind 19): the page's rows as they go to the
 * feed. The first page goes through whole (it carries the premium trial offer at its head); a later
 * page drops the rows the feed already holds (same item id), so the trial offer and any entry the
 * server repeats at a page's head are shown once.
 */
public final class PremiumTrialFilterFunction implements Function<List<ArticleItem>, SingleSource<List<ArticleItem>>> {
    public final CatalogFeedProvider provider;
    public final boolean firstPage;

    public PremiumTrialFilterFunction(CatalogFeedProvider provider, boolean firstPage) {
        this.provider = provider;
        this.firstPage = firstPage;
    }

    @Override
    public SingleSource<List<ArticleItem>> apply(List<ArticleItem> page) {
        if (firstPage) {
            return Single.just(page);
        }
        Set<Long> shown = new HashSet<>();
        synchronized (provider.items) {
            for (ArticleItem item : provider.items) {
                shown.add(item.getItemId());
            }
        }
        List<ArticleItem> rows = new ArrayList<>();
        for (ArticleItem item : page) {
            if (!shown.contains(item.getItemId())) {
                rows.add(item);
            }
        }
        return Single.just(rows);
    }
}
