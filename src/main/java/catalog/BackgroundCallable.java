/*
 * Runs one of nine background jobs picked by kind, which each constructor sets, so a single
 * Callable type can be given to RxJava's SingleFromCallable and run off the main thread. The
 * constructor arguments are stored in primary, secondary and tertiary, and call() casts them back.
 * Which slot a value lands in depends on the constructor, not on its position in the argument
 * list. The jobs resolve catalog bundles to newspapers, send two XML account requests, sort a
 * publication hub, fill in missing article images, store pending tasks and recount comment votes.
 * Each job returns its own result type.
 */
package catalog;

import android.content.SharedPreferences;
import app.injection.AppContext;
import app.articles.Article;
import app.articles.Article.Image;
import app.ui.callbacks.FieldAssignListener;
import app.callbacks4.TextEndListener;
import app.ui.callbacks.ValueEndListener;
import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.evsanor.dravino.android.publications.model.HubItem;
import comments.Comment;
import comparison.ChainedComparator;
import app.config.AppConfig;
import data.AccountInfo;
import filters.NewspaperFilters;
import feed.SearchFeedProvider;
import feed.CategoryFeedProvider;
import feed.ProfileFeedProvider;
import feed.ArticleCard;
import feed.ArticleItem;
import app.feed2.FeedController;
import app.callbacks4.ImageUrls;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import app.dravino.rx.JsonUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.publication.PublicationData;
import newspapers.NewspaperComparators;
import app.payment2.Optional3dsResponse;
import publication.hub.PublicationViewModel;
import app.callbacks4.GiftRepository;
import com.evsanor.dravino.android.core.ResultWrapper;
import pending.PendingTask;
import pending.VoteTask;
import tasks.TaskStore;

public final class BackgroundCallable implements Callable {
    /**
     * Selects the branch of call() and is set only by the constructors: 0 bundles, 1 gifted
     * access, 2 subscription change, 3 hub sort, 4 to 6 feed images, 7 pending task, 8 comment
     * vote (handled by the default branch).
     */
    public final int kind;
    /**
     * Untyped holders for the constructor arguments. The type each one holds depends on kind, and
     * call() relies on the matching cast, so a new constructor must put each argument in the slot
     * its branch reads.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public BackgroundCallable(final ProfileFeedProvider primary, final List secondary, final List tertiary) {
        this.kind = 6;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public BackgroundCallable(final CategoryFeedProvider primary, final List secondary, final List tertiary) {
        this.kind = 4;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public BackgroundCallable(final SearchFeedProvider primary, final List secondary, final List tertiary) {
        this.kind = 5;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The argument order differs from the slot order here: the controller goes to tertiary and the
     * bundle list to secondary, which is what case 0 reads.
     */
    public BackgroundCallable(final Service primary, final CatalogController tertiary, final List secondary) {
        this.kind = 0;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * A null server id makes case 7 add the task instead of updating it.
     */
    public BackgroundCallable(final Long tertiary, final Service primary, final PendingTask secondary) {
        this.kind = 7;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    public BackgroundCallable(final String tertiary, final String secondary, final Service primary) {
        this.kind = 2;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.primary = primary;
    }

    public BackgroundCallable(final String tertiary, final FeedController.VoteRequest secondary, final Service primary) {
        this.kind = 8;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The GiftResult is both the target of the reply's error listener and the value call()
     * returns.
     */
    public BackgroundCallable(final GiftRepository.GiftResult primary, final String tertiary, final String secondary) {
        this.kind = 1;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    public BackgroundCallable(final PublicationViewModel primary, final List secondary, final NewspaperFilter newspaperFilter) {
        this.kind = 3;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = newspaperFilter;
    }

    @Override
    public final Object call() throws Exception {
        // Any kind not matched below, including 8, falls through to the vote branch at the end.
        switch (this.kind) {
            case 0: {
                final Service service = (Service)this.primary;
                final CatalogController controller = (CatalogController)this.tertiary;
                final Iterable loadedBundles = (List)this.secondary;
                // These checks throw at once if a captured argument is null, before any work
                // starts.
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(loadedBundles, "$loadedBundles");
                // A restricted account skips the lookup entirely and returns FALSE, leaving the
                // bundles untouched.
                if (!AccountInfo.of(service).isRestricted()) {
                    // Collect the cids of all bundles, then resolve them to catalog items
                    final LinkedHashMap map = new LinkedHashMap<>();
                    // The LinkedHashMap works as an ordered set: putting null for each cid drops
                    // duplicates and keeps first-seen order. For example, bundles with cids [a, b]
                    // and [b, c] give the keys a, b, c.
                    final Iterator iterator = loadedBundles.iterator();
                    while (iterator.hasNext()) {
                        for (final String cid : (ArrayList<String>)(ArrayList)((Bundle)iterator.next()).getCids()) {
                            map.put(cid, null);
                        }
                    }
                    // A single newspaper query covers every collected cid, instead of one query
                    // per bundle.
                    final NewspaperFilter filter = NewspaperFilters.createDefault();
                    filter.setService(service);
                    filter.cids = CollectionsKt.toList(map.keySet());
                    final Iterable newspapers = AppContext.getInstance().getNewspaperProvider().filter(filter, null);
                    Intrinsics.checkNotNullExpressionValue(newspapers, "getInstance().newspaperProvider.filter(filter)");
                    // Each returned item replaces the null placeholder under its cid; cids the
                    // provider did not return stay mapped to null.
                    for (final CatalogItem item : (Iterable<CatalogItem>)newspapers) {
                        final String cid = item.cid;
                        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
                        map.put(cid, item);
                    }
                    // The second pass walks each bundle's newspapers list, not getCids(), and
                    // copies catalog data into entries whose cid was resolved. Unresolved entries
                    // are skipped and keep their old fields.
                    for (final Bundle bundle : (Iterable<Bundle>)loadedBundles) {
                        for (final NewspaperBundleInfo info : bundle.newspapers) {
                            final CatalogItem item = (CatalogItem)map.get(info.cid);
                            if (item == null) {
                                continue;
                            }
                            // Items are appended to catalogItems in the bundle's own order;
                            // CatalogController.reloadIfNeeded treats a non-empty catalogItems
                            // list as already loaded.
                            bundle.catalogItems.add(item);
                            final Date issueDate = item.issueDate;
                            // Issue date and title overwrite the bundle entry only when the
                            // catalog item has a value, but details are replaced in every case
                            // with whatever getDetails returns.
                            if (issueDate != null) {
                                info.issueDate = issueDate;
                            }
                            final String title = item.title;
                            if (title != null) {
                                info.title = title;
                            }
                            info.details = item.getDetails();
                        }
                    }
                    // TRUE means at least one cid was collected, not that any was resolved; when
                    // no bundle has cids the result is FALSE.
                    if (!map.isEmpty()) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            case 1: {
                final GiftRepository.GiftResult result = (GiftRepository.GiftResult)this.primary;
                final String tag = (String)this.tertiary;
                final String content = (String)this.secondary;
                Objects.requireNonNull(result);
                // Sends the caller's content wrapped in an element named by tag; for example, tag
                // gift and content abc give <gift>abc</gift>.
                final XmlRequest request = new XmlRequest("manage-gifted-access", false, false);
                request.body = String.format("<%s>", tag) + content + String.format("</%s>", tag);
                // The error element's text goes into the same GiftResult that is returned, so the
                // caller reads the outcome from that object after the request finishes.
                request.root.getChild("error").setEndTextElementListener(new TextEndListener(result));
                // Uses the service manager's current service, not a service passed in by the
                // caller.
                request.execute(AppContext.getInstance().getServiceManager().getCurrentService());
                return result;
            }
            case 2: {
                final String productId = (String)this.tertiary;
                final String promoCode = (String)this.secondary;
                final Service service = (Service)this.primary;
                final XmlRequest request = new XmlRequest("change-user-subscription", false, false);
                // This is Android's Bundle, a parameter container unrelated to the catalog Bundle
                // used in case 0.
                final android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("not-for-free", "1");
                // Product id and promo code are optional; a null leaves that parameter out of the
                // request.
                if (productId != null) {
                    bundle.putString("subscription-product-id", productId);
                }
                if (promoCode != null) {
                    bundle.putString("promocode", promoCode);
                }
                // Advertising and vendor ids are added only for registered services.
                if (service.isRegistered()) {
                    bundle.putString("advertising-id", AppContext.getInstance().deviceInfo.advertisingId);
                    bundle.putString("vendor-id", AppContext.getInstance().deviceInfo.vendorId);
                    final SharedPreferences sharedPreferences = AppContext.getInstance().context.getSharedPreferences("BranchAnalytics", 0);
                    // ForceUpdatingIds is a one-shot flag: it is cleared as soon as it is added,
                    // so only this request sends force-update-ids.
                    if (sharedPreferences.getBoolean("ForceUpdatingIds", false)) {
                        bundle.putString("force-update-ids", "1");
                        sharedPreferences.edit().putBoolean("ForceUpdatingIds", false).apply();
                    }
                }
                bundle.putString("checkout-challenge-support", "1");
                request.setParameters(bundle);
                // The status holder starts with a non-null value so the equals check below has
                // something to compare even if the reply has no status element; the other two
                // holders start without a value.
                final ResultWrapper status = new ResultWrapper<>("");
                request.root.getChild("status").setEndTextElementListener(new TextEndListener(status, 8));
                final ResultWrapper challengeUrl = new ResultWrapper<>();
                request.root.getChild("challengeUrl").setEndTextElementListener(new ValueEndListener(challengeUrl, 10));
                final ResultWrapper orderId = new ResultWrapper<>();
                request.root.getChild("orderId").setEndTextElementListener(new FieldAssignListener(orderId, 9));
                // Blocks this background thread until the reply is parsed, passing 30000 for both
                // timeout arguments; the listeners above fill the three holders during parsing.
                request.executeWithTimeouts(service, null, 30000, 30000);
                String statusValue;
                // The pending flag is true only when the status is exactly pending; the account id
                // comes from the same service the request used.
                return new Optional3dsResponse<>(statusValue = (String)status.value, statusValue.equals("pending"), service.accountId,
                        (String)challengeUrl.value, (String)orderId.value, true);
            }
            case 3: {
                final PublicationViewModel viewModel = (PublicationViewModel)this.primary;
                final List newspapers = (List)this.secondary;
                final NewspaperFilter filter = (NewspaperFilter)this.tertiary;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(newspapers, "$newspapers");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                // Builds the hub state from a fresh PublicationData, copying the view model's
                // single-title flag and thumbnail before attaching the sorted newspapers and the
                // filter.
                final PublicationData state = new PublicationData(false, null, null, null, null, null, 63);
                state.isSingleTitle = viewModel.isSingleTitle;
                state.thumbnailUrl = viewModel.thumbnailUrl;
                final AppConfig.SortOrder sortOrder = viewModel.pubHubSettings.sortOrder;
                Iterable sorted;
                // The hub settings' sort order picks the comparator; every order other than
                // Default chains the default comparator as a tie-breaker.
                switch (sortOrder) {
                    case Default:
                        sorted = CollectionsKt.sortedWith(newspapers, new NewspaperComparators.DefaultComparator());
                        break;
                    case Date: {
                        // The first newspaper stays on top, the rest is sorted
                        final List first = CollectionsKt.listOf(CollectionsKt.first(newspapers));
                        final List rest = CollectionsKt.drop(newspapers, 1);
                        final NewspaperComparators.DateComparator dateComparator = new NewspaperComparators.DateComparator();
                        final NewspaperComparators.DefaultComparator defaultComparator = new NewspaperComparators.DefaultComparator();
                        sorted = CollectionsKt.plus(first, CollectionsKt.sortedWith(rest, new ChainedComparator<>(dateComparator, defaultComparator)));
                        break;
                    }
                    default: {
                        final NewspaperComparators.AlternateComparator alternateComparator = new NewspaperComparators.AlternateComparator();
                        final NewspaperComparators.DefaultComparator defaultComparator = new NewspaperComparators.DefaultComparator();
                        sorted = CollectionsKt.sortedWith(newspapers, new ChainedComparator<>(alternateComparator, defaultComparator));
                        break;
                    }
                }
                // collectionSizeOrDefault uses the sorted list's size as the initial capacity, or
                // 10 when the input is not a collection.
                final ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                for (final CatalogItem item : (Iterable<CatalogItem>)sorted) {
                    // The second argument of each hub entry is the inverse of the view model's
                    // isSingleTitle.
                    items.add(new HubItem.Newspaper(item, !viewModel.isSingleTitle));
                }
                state.newspapers = items;
                state.filter = filter;
                return state;
            }
            case 4: {
                final CategoryFeedProvider provider = (CategoryFeedProvider)this.primary;
                final List feedItems = (List)this.secondary;
                final List result = (List)this.tertiary;
                Objects.requireNonNull(provider);
                // Only ArticleCard items whose article has no image are touched. The article is
                // changed in place, so the new image is visible through the feed items the caller
                // still holds.
                for (final ArticleItem feedItem : (List<ArticleItem>)feedItems) {
                    if (feedItem instanceof ArticleCard) {
                        final Article article = ((ArticleCard)feedItem).article;
                        if (article.image == null) {
                            final Image image = provider.imageResolver.resolveImage(article);
                            if (image != null) {
                                article.image = image;
                                // Glide starts fetching the resolved image's URL now, so the image
                                // is already in its cache when the card is shown.
                                Glide.with(AppContext.getInstance().context).load(ImageUrls.getImageUrl(image, 0, false)).preload();
                            }
                        }
                    }
                }
                // Returns the tertiary list as given: the job's effect is the change to the
                // articles, and the list only becomes the Single's value.
                return result;
            }
            case 5: {
                // Same image pass as case 4, using a search feed provider's resolver.
                final SearchFeedProvider provider = (SearchFeedProvider)this.primary;
                final List feedItems = (List)this.secondary;
                final List result = (List)this.tertiary;
                Objects.requireNonNull(provider);
                for (final ArticleItem feedItem : (List<ArticleItem>)feedItems) {
                    if (feedItem instanceof ArticleCard) {
                        final Article article = ((ArticleCard)feedItem).article;
                        if (article.image == null) {
                            final Image image = provider.imageResolver.resolveImage(article);
                            if (image != null) {
                                article.image = image;
                                Glide.with(AppContext.getInstance().context).load(ImageUrls.getImageUrl(image, 0, false)).preload();
                            }
                        }
                    }
                }
                return result;
            }
            case 6: {
                // Same image pass as case 4, using a profile feed provider's resolver.
                final ProfileFeedProvider provider = (ProfileFeedProvider)this.primary;
                final List feedItems = (List)this.secondary;
                final List result = (List)this.tertiary;
                Objects.requireNonNull(provider);
                for (final ArticleItem feedItem : (List<ArticleItem>)feedItems) {
                    if (feedItem instanceof ArticleCard) {
                        final Article article = ((ArticleCard)feedItem).article;
                        if (article.image == null) {
                            final Image image = provider.imageResolver.resolveImage(article);
                            if (image != null) {
                                article.image = image;
                                Glide.with(AppContext.getInstance().context).load(ImageUrls.getImageUrl(image, 0, false)).preload();
                            }
                        }
                    }
                }
                return result;
            }
            case 7: {
                final Long serverId = (Long)this.tertiary;
                final Service service = (Service)this.primary;
                final PendingTask task = (PendingTask)this.secondary;
                // A null server id means the task has no stored counterpart yet, so it is added;
                // otherwise it is stored under that server id.
                return serverId == null ? TaskStore.add(service, task) : TaskStore.update(service, task, serverId.longValue());
            }
            default: {
                final String parentId = (String)this.tertiary;
                final FeedController.VoteRequest voteRequest = (FeedController.VoteRequest)this.secondary;
                final Service service = (Service)this.primary;
                // The new vote task is stored first. If a stored task is found for it, the new
                // task is stored under that task's server id, so only the latest vote stays
                // queued.
                final VoteTask voteTask = new VoteTask(parentId, voteRequest.comment.id, voteRequest.vote);
                final PendingTask existingTask = (VoteTask)TaskStore.get(voteTask, service);
                if (existingTask == null) {
                    TaskStore.add(service, voteTask);
                }
                else {
                    TaskStore.update(service, voteTask, existingTask.serverId);
                }
                final Comment comment = voteRequest.comment;
                int likes = comment.likes;
                int dislikes = comment.dislikes;
                // Undo the previous vote, either the pending one or the stored one
                if (existingTask != null) {
                    // The pending task's vote parameter, read with 0 as the default, counts as a
                    // like only when it equals 1; any other value is undone as a dislike.
                    if (JsonUtils.optInt(existingTask.params, "vote", 0) != 1) {
                        dislikes--;
                    }
                    else {
                        likes--;
                    }
                }
                else {
                    // Without a pending task, the comment's own vote is undone: 0 means no vote, 1
                    // a like, and any other value a dislike.
                    final int myVote = comment.myVote;
                    if (myVote != 0) {
                        if (myVote != 1) {
                            dislikes--;
                        }
                        else {
                            likes--;
                        }
                    }
                }
                final int vote = voteRequest.vote;
                // Any vote other than 1 adds a dislike. Example: likes 5, dislikes 2, earlier vote
                // 1 and new vote -1 give likes 4 and dislikes 3.
                if (vote == 1) {
                    likes++;
                }
                else {
                    dislikes++;
                }
                // Returns likes, dislikes and vote in that order, without writing them back to the
                // comment; ResourceTask puts the vote first in its event array.
                return new int[] { likes, dislikes, vote };
            }
        }
    }
}
