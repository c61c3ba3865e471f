/*
 * One RxJava Function class that carries four different operations, chosen by _flag, which each
 * constructor sets. Each constructor fills the three Object fields with the values its branch
 * casts back out. Branch 0 closes an image stream and PUTs the current profile's background image.
 * Branch 1 zips four sources into payment state. Branches 2 and 3 send back a prepared empty
 * catalog response when the catalog is empty, and otherwise load catalog data.
 */
package app.callbacks4;

import app.account.ServiceMapper;
import app.content.CatalogHolder;
import app.content.CatalogLoader;
import app.content.FilterResultMapper;
import com.evsanor.dravino.android.core.net.DateFormats;
import io.reactivex.functions.Function;
import app.newspapers.NewspaperRepository;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleFlatMap;
import payment.PaymentViewModel;
import app.payment.SubscriptionCombiner;
import app.pricing.PriceTiers;
import io.reactivex.Single;
import app.fensator.ResultMapper;
import io.reactivex.schedulers.Schedulers;
import app.io.StreamUtils;
import app.mapping.TaskResultMapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileRequestMapper implements Function {
    /**
     * Chooses the branch in apply. The constructors set only 0 to 3, and 3 goes to the default
     * branch.
     */
    public final int _flag;
    public final Object _field1;
    public final Object _field2;
    public final Object _field3;

    @Override
    public final Object apply(Object arg) {
        switch (_flag) {
            // Background image update. The argument is the image id, and _field3 holds the
            // transformations JSON that is sent next to it.
            case 0: {
                final InputStream imageStream = (InputStream) _field1;
                final Service service = (Service) _field2;
                final JsonElement trans = (JsonElement) _field3;
                final String imageId = (String) arg;

                // The stream is closed before the request is built, so the stream no longer stays
                // open once the image id has been received.
                StreamUtils.close(imageStream);
                ApiRequest r = new ApiRequest(service, "v1/social/profiles/current/backgroundimage");
                JsonObject jo = new JsonObject();
                jo.addProperty("imageId", imageId);
                jo.add("transformations", trans);
                r.setJsonBody(jo);
                return r.put();
            }
            // Payment branch. Note that the constructor keeps service in _field2 and subscriptions
            // in _field3, which is not the order of its parameters.
            case 1: {
                PaymentViewModel this$0 = (PaymentViewModel) _field1;
                Single subscriptions = (Single) _field3;
                Service service1 = (Service) _field2;
                PriceTiers tiers = (PriceTiers) arg;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(subscriptions, "$subscriptions");
                Intrinsics.checkNotNullParameter(service1, "$service");
                Intrinsics.checkNotNullParameter(tiers, "it");
                Single compositeAppleSubscriptions = new SingleJust<>(tiers);
                Single subscriptionsSource;
                // When the store or billing is disabled, the store query is skipped and an empty
                // list is emitted in its place.
                if (!this$0.storeEnabled || !this$0.settings.billing.enabled) {
                    List emptyList = EmptyList.INSTANCE;
                    subscriptionsSource = new SingleJust<>(emptyList);
                } else {
                    List<String> skuList = this$0.skuSource().getSkus();
                    Single query = this$0.billingClient.querySubscriptions(skuList);
                    subscriptionsSource = query;
                }
                SimpleDateFormat simpleDateFormat = DateFormats.DEFAULT;
                // Only the caller's subscriptions source is moved to the io scheduler. The other
                // sources keep their own scheduling.
                Single observable = subscriptions.subscribeOn(Schedulers.io());
                Single bundledInventory = this$0.bundleRepository.loadBundles(service1, true, true);

                Single old = observable;
                Single googleSubscriptions = subscriptionsSource;
                Single appleSubscriptions = compositeAppleSubscriptions;
                SubscriptionCombiner mapper = new SubscriptionCombiner(this$0, 1);
                // zip waits for all four sources. If any one fails, the combined Single fails, and
                // SubscriptionCombiner is never called.
                Single source = Single.zip(old, bundledInventory, googleSubscriptions, appleSubscriptions, mapper);

                TaskResultMapper mapper1 = TaskResultMapper.CONTEXT_CHECKER;
                // CONTEXT_CHECKER runs on the combined result before it reaches the subscriber.
                return new SingleDoOnSuccess<>(source, mapper1);
            }
            // Catalog loader branch. The argument reports whether the catalog is empty.
            case 2: {
                final List emptyCatalogResponse = (List) _field1;
                final CatalogLoader this$02 = (CatalogLoader) _field2;
                final NewspaperFilter filter = (NewspaperFilter) _field3;

                Boolean isCatalogEmpty = (Boolean) arg;
                Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(isCatalogEmpty, "it");
                // An empty catalog short-circuits to the prepared response without touching the
                // repository.
                if (isCatalogEmpty.booleanValue()) {
                    return new SingleJust<>(emptyCatalogResponse);
                }
                // The filter is passed both to the load and to FilterResultMapper, so the mapper
                // sees the same filter that produced the result.
                return this$02.repository.getValue().load(filter).map(new FilterResultMapper(filter, 0));
            }
            // Catalog holder branch, reached when _flag is 3.
            default: {
                final List emptyCatalogResponse1 = (List) _field1;
                final Service service2 = (Service) _field2;
                final CatalogHolder this$01 = (CatalogHolder) _field3;

                Boolean isCatalogEmpty1 = (Boolean) arg;
                Intrinsics.checkNotNullParameter(emptyCatalogResponse1, "$emptyCatalogResponse");
                Intrinsics.checkNotNullParameter(service2, "$service");
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                Intrinsics.checkNotNullParameter(isCatalogEmpty1, "isCatalogEmpty");
                Single m;
                // As in branch 2, an empty catalog skips all network work.
                if (isCatalogEmpty1.booleanValue()) {
                    m = new SingleJust<>(emptyCatalogResponse1);

                } else {
                    Single source = SubscriptionRepository.observeBundleAccess(service2);
                    ServiceMapper mapper1 = new ServiceMapper(service2, 3);
                    Single source1 = new SingleFlatMap<>(source, mapper1);

                    // On error, the bundle access lookup and ServiceMapper step are resubscribed
                    // up to three more times, so up to four attempts in all. The whole chain is
                    // subscribed on the io scheduler.
                    Single retried = source1.retry(3L).subscribeOn(Schedulers.io());
                    ResultMapper mapper2 = new ResultMapper(service2, this$01);
                    // ResultMapper runs only after a successful attempt, with both the service and
                    // the holder.
                    m = new SingleFlatMap<>(retried, mapper2);
                }
                return m;
            }
        }
    }

    public ProfileRequestMapper(InputStream imageStream, Service service,
                                JsonElement jsonTransformations) {
        _flag = 0;
        _field1 = imageStream;
        _field2 = service;
        _field3 = jsonTransformations;
    }

    /**
     * Branch 1 constructor. The arguments are stored out of parameter order to match the casts in
     * apply.
     */
    public ProfileRequestMapper(PaymentViewModel this$0, Single subscriptions, Service service) {
        _flag = 1;
        _field1 = this$0;
        _field3 = subscriptions;
        _field2 = service;
    }

    public ProfileRequestMapper(List emptyCatalogResponse, CatalogLoader this$0, NewspaperFilter filter) {
        _flag = 2;
        _field1 = emptyCatalogResponse;
        _field2 = this$0;
        _field3 = filter;
    }

    public ProfileRequestMapper(List emptyCatalogResponse1, Service service, CatalogHolder this$0) {
        _flag = 3;
        _field1 = emptyCatalogResponse1;
        _field2 = service;
        _field3 = this$0;
    }
}
