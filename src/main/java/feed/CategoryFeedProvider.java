/*
 * Loads the article feed of one category, optionally narrowed to a locale, in pages of 20
 * addressed by offset. Loaded items are kept in the inherited items list. While offset lags behind
 * that list, load() re-emits the held items instead of asking the server. Both paths then pass
 * through DispatchFunction. The constructor builds a display name from the section title plus the
 * locale's country name, and enrich() adds a CatalogTaskMapper step after the base enrichment.
 */
package feed;

import android.text.TextUtils;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;
import java.util.Locale;

import app.catalog2.CatalogTaskMapper;
import app.injection.AppComponent;
import app.injection.AppContext;
import layout.ArticleLayoutManager;
import app.dravino.rx.SwitchingFunction;
import app.ui.callbacks.ServiceLocator;
import app.workers.DispatchFunction;
import feed.ArticleItem;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class CategoryFeedProvider extends AbstractFeedProvider {
    /** Finds a picture for an article that has none (catalog.BackgroundCallable). */
    public final articles.ArticleImageResolver imageResolver = new articles.ArticleImageResolver();
    public ArticleLayoutManager feedSettings;
    public final String locale;
    public final String localeCountry;
    public int offset;
    public final String displayName;
    public final String categoryId;
    public final Integer sortOrder;
    public HomeFeedSection section;

    public CategoryFeedProvider(Service service, HomeFeedSection homeFeedSection, String str) {
        super(service);
        this.feedSettings = AppContext.getInstance().appComponent.articleLayoutManagerProvider.get();
        this.categoryId = str;
        String str2 = homeFeedSection.title;
        String str3 = homeFeedSection.locale;
        String str4 = null;
        if (str3 != null) {
            // locale is given as "language-country"
            String[] split = str3.split("-");
            // Example: locale "en-GB" splits into ["en", "GB"], so with an English default locale
            // the display name becomes "Title | United Kingdom" and localeCountry is "United
            // Kingdom". A plain "de" has no country part, which leaves the title and localeCountry
            // unchanged.
            if (split.length > 1) {
                str4 = new Locale(split[0], split[1]).getDisplayCountry();
                str2 = str2 + " | " + str4;
            }
        }
        this.displayName = str2;
        this.localeCountry = str4;
        this.locale = str3;
        this.sortOrder = homeFeedSection.sortOrder;
        this.section = homeFeedSection;
    }

    /**
     * The interest this feed is the feed of (a followed topic's category), or null for a home feed
     * section's category; its category view offers to unfollow an interest.
     */
    public Integer interestId;

    /** Whether this is an interest's feed. */
    public Boolean isInterest() {
        return Boolean.valueOf(this.interestId != null);
    }

    public Boolean hasSortOrder() {
        return Boolean.valueOf(this.sortOrder != null);
    }

    @Override
    public void appendItems(List<ArticleItem> list) {
        // Example: with offset 40 and 40 held items, the page is appended; with offset 20 and 40
        // items, nothing is appended and offset jumps to 40, so the next load() goes to the
        // network again.
        if (this.offset >= this.items.size()) {
            this.items.addAll(list);
        } else {
            this.offset = this.items.size();
        }
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        Single p;
        // When offset is below the held count, for example offset 0 with 20 items, the held list
        // is emitted with no request.
        if (this.offset < this.items.size()) {
            p = Single.just(this.items);
        } else {
            int i = this.offset;
            // TextUtils.isEmpty treats a null or empty locale alike, and both pick the path
            // without a locale segment.
            String path = TextUtils.isEmpty(this.locale) ? String.format("v1/categories/%s/feed/items", this.categoryId)
                    : String.format("v1/categories/%s/locales/%s/feed/items", this.categoryId, this.locale);
            ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), path);
            request.uriBuilder.appendQueryParameter("limit", String.valueOf(20));
            request.uriBuilder.appendQueryParameter("offset", String.valueOf(i));
            request.uriBuilder.appendQueryParameter("articleFields", Integer.toString(3439));
            // The request is retried up to three times, and its answer is processed on the
            // computation scheduler by SwitchingFunction bound to this provider.
            p = request.execute().retry(3L).observeOn(Schedulers.computation()).flatMap((io.reactivex.functions.Function) new SwitchingFunction(this));
        }
        return p.flatMap(new DispatchFunction(this)).toObservable();
    }

    @Override
    public Observable<List<ArticleItem>> enrich(List<ArticleItem> list) {
        return super.enrich(list).flatMap(new CatalogTaskMapper(this, list));
    }

    @Override
    public String getViewType() {
        return "categories";
    }
}
