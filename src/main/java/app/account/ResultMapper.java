/*
 * Holds five unrelated reactive steps keyed by kind: adding one newspaper to a target service,
 * reacting to a subscription change, storing featured titles, building a service config from JSON,
 * and requesting an issue. Each case reads its Service from the field and casts the incoming value
 * to the type it expects, so a mapper must be paired with a stream of that type. The
 * featured-titles and issue cases return Singles, and kind 0 returns an Observable for the flatMap
 * in ServiceMapper kind 0.
 */
package app.account;

import io.reactivex.functions.Function;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.events.EventBus;

import callbacks.AddToServiceFunction;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.IssueRequests;
import com.evsanor.dravino.android.publications.model.FeaturedContent;
import com.evsanor.dravino.android.publications.model.FeaturedContentRecommendedResponse;

import config.ServiceConfig;

import data.NewspaperDao;

import events.FeaturedContentUpdatedEvent;
import events.SubscriptionChangeResult;
import events.SubscriptionChangedEvent;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.completable.CompletableToObservable;

import app.injection.AppContext;

import issues.IssueLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import json.JsonPaths;

import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;

import newspapers.NewspaperLoader;

import app.data.QueryHolder;

import io.reactivex.Single;

import kotlin.collections.CollectionsKt;

// Several functions over a service in one class; kind selects which one runs.
public final class ResultMapper implements Function {
    /**
     * Values 0 to 3 pick named cases, and every other value falls through to the issue request.
     */
    public final int kind;
    public final Service service;

    public ResultMapper(Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        switch (this.kind) {
            // Kind 0: the value is one newspaper cid. The title is loaded into a fresh
            // QueryHolder, and AddToServiceFunction is given that same holder, so both steps must
            // share this one instance.
            case 0: {
                Service to = this.service;
                String cid = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(to, "$to");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "it");
                QueryHolder repository = new QueryHolder(8);
                NewspaperLoader loader = new NewspaperLoader(repository, cid);
                Single loaded = new SingleFromCallable<>(loader).observeOn(io.reactivex.schedulers.Schedulers.computation());
                AddToServiceFunction addToService = new AddToServiceFunction(repository, to, true);
                SingleDoOnSuccess added = new SingleDoOnSuccess<>(loaded, addToService);
                CompletableFromSingle completable = new CompletableFromSingle<>(added);
                // The caller's flatMap needs an Observable. A completable that can already turn
                // itself into one is asked to do so, and any other is wrapped. Either way it emits
                // nothing and only completes or errors.
                return (Object) completable instanceof io.reactivex.internal.fuseable.FuseToObservable
                        ? ((io.reactivex.internal.fuseable.FuseToObservable) (Object) completable).fuseToObservable()
                        : new CompletableToObservable<>(completable);
            }
            case 1: {
                Service to = this.service;
                // Kind 1: a failed change result becomes an error on the stream instead of an
                // event.
                if (!((SubscriptionChangeResult) value).success) {
                    throw new Exception("Unable to change subscription");
                }
                EventBus hub = EventBus.INSTANCE;
                SubscriptionChangedEvent event = new SubscriptionChangedEvent(to);
                // Listeners hear of the change only after a success, and the returned string is
                // only a completion marker.
                hub.events.onNext(event);
                return "OK";
            }
            case 2: {
                Service source = this.service;
                FeaturedContentRecommendedResponse response = (FeaturedContentRecommendedResponse) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "$service");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                NewspaperDao newspaperDao = AppContext.getInstance().getNewspaperDao();
                Iterable items = response.getItems();
                List cids;
                // Kind 2: the cids keep the order of the response, which becomes the featured
                // order below. A null item list leaves cids null, so every title is only cleared.
                if (items == null) {
                    cids = null;
                } else {
                    ArrayList collected = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (FeaturedContent.FeaturedContentPublication publication : (Iterable<FeaturedContent.FeaturedContentPublication>) items) {
                        collected.add(publication.getData().getCid());
                    }
                    cids = collected;
                }
                Objects.requireNonNull(newspaperDao);
                SQLiteDatabase database = AppContext.getInstance().databaseHelper.getDatabase();
                boolean updated = false;
                if (database != null) {
                    try {
                        // Clear the featured flags of the service, then mark the featured titles in order.
                        ContentValues values = new ContentValues();
                        values.put("title_is_featured", Integer.valueOf(0));
                        values.put("featured_order_num", Integer.valueOf(0));
                        // The reset and the marking share one transaction, so a failure part way
                        // leaves the old flags in place.
                        database.beginTransaction();
                        // First, every newspaper of this service loses its featured flag and
                        // order.
                        database.update("newspapers", values, "service_id=?",
                                new String[]{String.valueOf(source.id)});
                        if (cids != null) {
                            // The flag stays 1 for every row below while only the order number
                            // changes. For cids A, B and C the rows get 1, 2 and 3. A repeated cid
                            // keeps its later number, and a cid with no row for this service
                            // changes nothing but still uses up a number.
                            values.put("title_is_featured", Integer.valueOf(1));
                            Iterator iterator = cids.iterator();
                            int orderNum = 1;
                            while (iterator.hasNext()) {
                                String featuredCid = (String) iterator.next();
                                values.put("featured_order_num", Integer.valueOf(orderNum));
                                database.update("newspapers", values, "cid=? AND service_id=?",
                                        new String[]{featuredCid, String.valueOf(source.id)});
                                orderNum++;
                            }
                        }
                        database.setTransactionSuccessful();
                        updated = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
                // The event goes out only after a committed update. With no database, nothing is
                // written or announced.
                if (updated) {
                    EventBus hub = EventBus.INSTANCE;
                    FeaturedContentUpdatedEvent event = new FeaturedContentUpdatedEvent();
                    hub.events.onNext(event);
                }
                // The response is passed on unchanged, whether or not the database was updated.
                return new io.reactivex.internal.operators.single.SingleJust<>(response);
            }
            case 3: {
                Service source = this.service;
                JsonElement element = (JsonElement) value;
                // Kind 3: builds a fresh config from paths in the JSON, with the service key taken
                // from the service rather than the JSON.
                ServiceConfig config = new ServiceConfig();
                config.pageViewDebounceTimeout = JsonPaths.getInt(element, "config.analytics.PageViewDebounceTimeout");
                config.imageServerUrl = JsonPaths.getString(element, "config.imageServer.download.url", "");
                config.imageServerUrl = JsonPaths.getString(element, "config.imageServer.download.url", "");
                // The radio URL is the base, then the provider id in lower case, then a slash, so
                // base X and provider AB give Xab/.
                config.radioUrl = JsonPaths.getString(element, "config.radio.baseUrl", "")
                        + JsonPaths.getString(element, "config.radio.providerId", "").toLowerCase() + "/";
                config.serviceKey = source.getKey();
                return config;
            }
            default: {
                Service source = this.service;
                JsonElement element = (JsonElement) value;
                int loaderId = IssueLoader.ID;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "$service");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "jsonElement");
                // Default: the value must be a JSON object whose issue member is a string,
                // otherwise the Gson calls throw.
                return IssueRequests.getIssue(source,
                        element.getAsJsonObject().get("issue").getAsString());
            }
        }
    }
}
