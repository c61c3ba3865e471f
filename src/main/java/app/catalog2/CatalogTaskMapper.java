/*
 * Reactive mapping function whose behaviour is chosen by id. Each constructor fixes id and stores
 * an owner and an input; apply casts them back and combines them with the incoming value. The
 * steps cover: posting a catalog publications update, adding a country filter to a search query,
 * uploading a log file, handling a subscription-change reply, requesting a trial, checking book
 * access, loading catalog entries, merging publication search results, and paging category or
 * search feeds. Several steps return a Single or Observable rather than a plain value.
 */
package app.catalog2;

import android.content.Context;
import android.os.Bundle;

import books.BookRepository;
import books.FirstPaidProductMapper;
import books.BooksRepository;

import server.ServerConfig;

import feed.CategoryFeedProvider;
import feed.SearchFeedProvider;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Catalog;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import app.account.ResultMapper;

import app.content.PublicationRepository;

import catalog.CatalogEntries;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.internal.operators.observable.ObservableFromIterable;

import k5.CountrySearch;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import purchase.BookStatus;

import app.injection.AppContext;

import app.events.EventBus;

import catalog.BackgroundCallable;

import com.evsanor.dravino.android.core.catalog.CatalogService;

import app.payment2.Optional3dsResponse;

import bookservice.BookPurchaseApi;

import app.callbacks4.AuthTokenManager;
import app.callbacks4.ImageUrls;

import tb.FeatureToggles;
import com.evsanor.dravino.android.core.Resource;

import localstore.CatalogLoader;

import io.reactivex.schedulers.Schedulers;

import events.SubscriptionChangedEvent;
import events.SubscriptionChangeResult;

import app.navigation.ActivityUtils;

import xd.TrialManager;

import io.reactivex.Single;

import kotlin.Pair;

import yd.PublicationRef;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.EmptyList;

// Each id selects one of several unrelated mapping steps
public final class CatalogTaskMapper implements io.reactivex.functions.Function {
    public final int id;
    public final Object input;
    public final Object owner;

    /**
     * Id 3 keeps the context to find the activity that opens the payment screen.
     */
    public CatalogTaskMapper(Context context, Service service) {
        this.id = 3;
        this.owner = context;
        this.input = service;
    }

    public CatalogTaskMapper(BookRepository bookRepository, Book book) {
        this.id = 5;
        this.owner = bookRepository;
        this.input = book;
    }

    public CatalogTaskMapper(CategoryFeedProvider categoryFeedProvider, List list) {
        this.id = 8;
        this.owner = categoryFeedProvider;
        this.input = list;
    }

    public CatalogTaskMapper(SearchFeedProvider searchFeedProvider, List list) {
        this.id = 9;
        this.owner = searchFeedProvider;
        this.input = list;
    }

    public CatalogTaskMapper(Catalog catalog, List list) {
        this.id = 0;
        this.owner = catalog;
        this.input = list;
    }

    public CatalogTaskMapper(List list, PublicationRepository publicationRepository) {
        this.id = 7;
        this.input = list;
        this.owner = publicationRepository;
    }

    public CatalogTaskMapper(List list, CatalogLoader catalogLoader) {
        this.id = 6;
        this.input = list;
        this.owner = catalogLoader;
    }

    public CatalogTaskMapper(CountrySearch countrySearch, CountryInfo countryInfo) {
        this.id = 1;
        this.owner = countrySearch;
        this.input = countryInfo;
    }

    public CatalogTaskMapper(AuthTokenManager authTokenManager, File file) {
        this.id = 2;
        this.owner = authTokenManager;
        this.input = file;
    }

    public CatalogTaskMapper(TrialManager trialManager, Service service) {
        this.id = 4;
        this.owner = trialManager;
        this.input = service;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // Only the constructors set id, to 0 through 9, so the final else serves id 9.
        int i = this.id;
        if (i == 0) {
            Catalog catalog = (Catalog) this.owner;
            List result = (List) this.input;
            List publications = (List) obj;
            Objects.requireNonNull(catalog);
            // Publishes the incoming publications for this catalog on the global event bus, then
            // passes on unchanged the list stored at construction.
            EventBus.instance.subject.onNext(new CustomCatalogXmlLoader.PublicationsUpdate(catalog, publications));
            return result;
        } else if (i == 1) {
            CountrySearch countrySearch = (CountrySearch) this.owner;
            CountryInfo countryInfo = (CountryInfo) this.input;
            String query = (String) obj;
            Intrinsics.checkNotNullParameter(countrySearch, "this$0");
            Intrinsics.checkNotNullParameter(countryInfo, "$country");
            Intrinsics.checkNotNullParameter(query, "it");
            // Appends the filter built for the current search mode and the country's ISO code
            // directly to the query text; no separator is added here.
            int mode = countrySearch.getSearchMode();
            String isoCode = countryInfo.isoCode;
            Intrinsics.checkNotNullExpressionValue(isoCode, "country.isoCode");
            return Intrinsics.stringPlus(query, countrySearch.buildCountryFilter(mode, isoCode));
        } else if (i == 2) {
            AuthTokenManager authTokenManager = (AuthTokenManager) this.owner;
            File file = (File) this.input;
            JsonElement jsonElement = (JsonElement) obj;
            String tokenUrl = AuthTokenManager.tokenUrl;
            Intrinsics.checkNotNullParameter(authTokenManager, "this$0");
            Intrinsics.checkNotNullParameter(jsonElement, "it");
            // The incoming JSON is only checked for null. The upload goes ahead only if an access
            // token can be obtained; otherwise the step fails with an exception.
            if (authTokenManager.ensureAccessToken()) {
                return authTokenManager.uploadLogs(AuthTokenManager.tokenRequestBody, file);
            }
            throw new Exception("Cannot get access token to upload logs");
        } else if (i == 3) {
            Context context = (Context) this.owner;
            Service service = (Service) this.input;
            Optional3dsResponse optional3dsResponse = (Optional3dsResponse) obj;
            String response = (String) optional3dsResponse.response;
            // A null reply fails with a generic message. A pending 3DS reply is handled before its
            // text is inspected.
            if (response != null) {
                Single observable2 = null;
                if (optional3dsResponse.isPending3ds) {
                    Bundle bundle = optional3dsResponse.toBundle();
                    // Opens the payment screen for the 3DS step. Returns a single that waits, on
                    // the io scheduler, for the first SubscriptionChangeResult event, mapped
                    // through ResultMapper for this service; if the bus completes first,
                    // firstOrError emits an error.
                    AppContext.get().router().openPayment(ActivityUtils.findActivity(context), bundle);
                    observable2 = EventBus.instance.observe(SubscriptionChangeResult.class).firstOrError().map(new ResultMapper(service, 1)).subscribeOn(Schedulers.io());
                } else if (response.toUpperCase().startsWith("OK")) {
                    EventBus.instance.subject.onNext(new SubscriptionChangedEvent(service));
                    observable2 = new SingleJust(response);
                } else {
                    throw new Exception(response);
                }
                return observable2;
            }
            throw new Exception("Unable to change subscription");
        } else if (i == 4) {
            TrialManager trialManager = (TrialManager) this.owner;
            Service service = (Service) this.input;
            TrialEligibilityResponse trialEligibilityResponse = (TrialEligibilityResponse) obj;
            Intrinsics.checkNotNullParameter(trialManager, "this$0");
            Intrinsics.checkNotNullParameter(service, "$service");
            Intrinsics.checkNotNullParameter(trialEligibilityResponse, "response");
            // The promo code is sent only when the response marks the service eligible; otherwise
            // the trial is requested with a null code.
            return trialManager.requestTrial(service, trialEligibilityResponse.eligible ? trialEligibilityResponse.promoCode : null);
        } else if (i == 5) {
            BooksRepository bookRepository = (BooksRepository) this.owner;
            Book book = (Book) this.input;
            BookAccessStatus bookAccessStatus = (BookAccessStatus) obj;
            Intrinsics.checkNotNullParameter(bookRepository, "this$0");
            Intrinsics.checkNotNullParameter(book, "$book");
            Intrinsics.checkNotNullParameter(bookAccessStatus, "bookAccessStatus");
            // Granted access ends here. areEqual with Boolean.TRUE treats a null hasAccess as no
            // access.
            if (Intrinsics.areEqual(bookAccessStatus.hasAccess, Boolean.TRUE)) {
                return new SingleJust(new BookStatus.Granted(bookAccessStatus));
            }
            BookPurchaseApi purchaseApi = bookRepository.purchaseApi;
            String productId = book.productId;
            Objects.requireNonNull(purchaseApi);
            Single products;
            // Without a product id no request is made and an empty product list is used. Otherwise
            // the purchase products endpoint is queried with the id as the prn parameter.
            if (productId == null || productId.length() == 0) {
                products = new SingleJust(EmptyList.INSTANCE);
            } else {
                String baseUrl = ServerConfig.load().getValue().getBaseUrl();
                // A missing base URL becomes an empty string rather than null.
                ApiRequest request = new ApiRequest(baseUrl == null ? "" : baseUrl, purchaseApi.endpoint.getService(), "v1/purchase/products");
                request.uriBuilder.appendQueryParameter("prn", productId);
                products = request.get().map(new ResponseMapper(purchaseApi));
            }
            // Both paths feed the product list to FirstPaidProductMapper, whose single becomes the
            // result.
            return new io.reactivex.internal.operators.single.SingleFlatMap(products, FirstPaidProductMapper.INSTANCE);
        } else if (i == 6) {
            List emptyCatalogResponse = (List) this.input;
            CatalogLoader catalogLoader = (CatalogLoader) this.owner;
            Boolean bool = (Boolean) obj;
            Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
            Intrinsics.checkNotNullParameter(catalogLoader, "this$0");
            Intrinsics.checkNotNullParameter(bool, "it");
            // True short-circuits to the empty catalog response paired with an empty string. False
            // loads the catalog entries and the image URLs of the loader's service together,
            // subscribed on the io scheduler, and joins them with CatalogEntries.combiner.
            if (bool.booleanValue()) {
                return new SingleJust(new Pair(emptyCatalogResponse, ""));
            }
            return Single.zip(new SingleFromCallable<>(CatalogEntries.INSTANCE), ImageUrls.fetchImageUrls(catalogLoader.getService()), CatalogEntries.combiner).subscribeOn(Schedulers.io());
        } else if (i == 7) {
            List existing = (List) this.input;
            PublicationRepository publicationRepository = (PublicationRepository) this.owner;
            List publications = (List) obj;
            Intrinsics.checkNotNullParameter(publicationRepository, "this$0");
            Intrinsics.checkNotNullParameter(publications, "publications");
            ArrayList found = new ArrayList();
            // Resolves each reference by cid in the catalog; references with no catalog item are
            // dropped.
            for (PublicationRef publicationRef : (Iterable<PublicationRef>) publications) {
                CatalogItem publication = publicationRepository.catalogProvider.getValue().findByCid(publicationRef.cid);
                if (publication != null) {
                    found.add(publication);
                }
            }
            ArrayList added = new ArrayList();
            // Keeps only items not already in the existing list, compared by equals. For example,
            // existing [A, B] and references to B, C and an unknown cid give found [B, C], added
            // [C] and combined [A, B, C].
            for (Object item : found) {
                if (!existing.contains((CatalogItem) item)) {
                    added.add(item);
                }
            }
            ArrayList combined = new ArrayList();
            combined.addAll(existing);
            combined.addAll(added);
            // The result keeps the repository's current query, wraps the merged list as a success
            // and leaves the other result lists empty.
            return new PublicationsSearchResult(publicationRepository.searchQuery, new Resource.Success(combined, false, 2), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, null, null);
        } else if (i == 8) {
            CategoryFeedProvider categoryFeedProvider = (CategoryFeedProvider) this.owner;
            List previous = (List) this.input;
            List items = (List) obj;
            Objects.requireNonNull(categoryFeedProvider);
            // With the toggle off, the page goes on as it is (one list, as the feed's enrich step
            // gives it) and previous is ignored; a null list throws.
            if (!FeatureToggles.isEnabled()) {
                Objects.requireNonNull(items, "item is null");
                return new io.reactivex.internal.operators.observable.ObservableJust(items);
            }
            // With the toggle on, the previous and new pages go to BackgroundCallable, which runs
            // when the observable is subscribed; its result is delivered on the Android main
            // thread.
            BackgroundCallable backgroundCallable = new BackgroundCallable(categoryFeedProvider, previous, items);
            return new ObservableFromCallable(backgroundCallable).observeOn(AndroidSchedulers.mainThread());
        } else {
            SearchFeedProvider searchFeedProvider = (SearchFeedProvider) this.owner;
            List previous = (List) this.input;
            List items = (List) obj;
            Objects.requireNonNull(searchFeedProvider);
            // Same toggle rule as the category feed. Off passes the items straight through; on
            // hands them with the previous list to BackgroundCallable and delivers its result on
            // the main thread.
            if (!FeatureToggles.isEnabled()) {
                Objects.requireNonNull(items, "item is null");
                return new io.reactivex.internal.operators.observable.ObservableJust(items);
            }
            return new ObservableFromCallable(new BackgroundCallable(searchFeedProvider, previous, items)).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
