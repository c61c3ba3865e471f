/*
 * Holds four reactive steps keyed by kind: migrating a list of newspaper ids to a target service,
 * parsing a JSON catalog into CatalogItemInfo items, saving and posting an onboarding status, and
 * choosing between an empty result and a service call. Each case casts the incoming value to its
 * own type, so a mapper works only on the stream its kind expects. Kind 0 hands each id to
 * ResultMapper kind 0.
 */
package app.account;

import io.reactivex.functions.Function;

import app.catalog2.CatalogItemInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import io.reactivex.internal.operators.completable.CompletableFromSingle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;

import com.evsanor.dravino.android.core.utils.Logger;

import onboarding.OnboardingManager;
import onboarding.OnboardingStatus;

import app.callbacks4.ServiceCallable;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.text.StringsKt;

// Several functions over a service in one class; kind selects which one runs.
public final class ServiceMapper implements Function {
    /**
     * Values 0 to 2 pick named cases, and any other value takes the Boolean branch.
     */
    public final int kind;
    public final Service service;

    public ServiceMapper(Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0: {
                Service to = this.service;
                List ids = (List) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(to, "$to");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ids, "it");
                // Each id becomes one load-and-add Observable. flatMap subscribes to them
                // together, so titles may finish in any order, and a single failure fails the
                // whole migration.
                Observable migrations = new ObservableFromIterable<>(ids).flatMap(new ResultMapper(to, 0));
                // Only completion matters here, and an empty list completes at once.
                return new ObservableIgnoreElementsCompletable<>(migrations);
            }
            case 1: {
                Service source = this.service;
                JsonElement element = (JsonElement) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "$service");
                ArrayList<CatalogItemInfo> items = new ArrayList<>();
                // Kind 1: a null or non-array element yields an empty list rather than an error.
                if (element != null && element.isJsonArray()) {
                    // A new formatter is made on each call, so separate calls share no
                    // SimpleDateFormat state.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    JsonArray array = element.getAsJsonArray();
                    if (array != null) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JsonObject jsonItem = array.get(i).getAsJsonObject();
                            CatalogItemInfo item = new CatalogItemInfo();
                            try {
                                item.cid = jsonItem.getAsJsonPrimitive("cid").getAsString();
                                // The fields w, h and d may be JSON null and are then left unset.
                                // However, get returns null for an absent key, so a missing key
                                // throws and that item is skipped.
                                if (!jsonItem.get("w").isJsonNull()) {
                                    item.width = jsonItem.getAsJsonPrimitive("w").getAsInt();
                                }
                                if (!jsonItem.get("h").isJsonNull()) {
                                    item.height = jsonItem.getAsJsonPrimitive("h").getAsInt();
                                }
                                if (!jsonItem.get("d").isJsonNull()) {
                                    String dateString = jsonItem.getAsJsonPrimitive("d").getAsString();
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dateString, "jsonItem.getAsJsonPrimitive(\"d\").asString");
                                    // Dashes are removed first, so a value laid out as yyyy-MM-dd
                                    // becomes yyyyMMdd and parses with this pattern.
                                    item.date = format.parse(StringsKt.replace(dateString, "-", "", false));
                                }
                                item.serviceId = source.id;
                            } catch (Throwable e) {
                                // Items that cannot be read are skipped.
                                Logger.error("CatalogService", e);
                                continue;
                            }
                            // An item is added only when all of its fields were read, because
                            // continue skips this add.
                            items.add(item);
                        }
                    }
                }
                return items;
            }
            case 2: {
                Service to = this.service;
                // Kind 2: the status is set locally before it is sent, so the local value stays
                // even if the request fails.
                OnboardingStatus status = (OnboardingStatus) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(to, "$to");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(status, "it");
                OnboardingManager manager = OnboardingManager.current;
                // An onboarding manager must already exist, or this throws.
                kotlin.jvm.internal.Intrinsics.checkNotNull(manager);
                manager.setStatus(status);
                JsonObject body = new JsonObject();
                body.addProperty("status", Integer.valueOf(status.getValue()));
                ApiRequest request = new ApiRequest(to, "onboarding");
                request.setBody(body);
                // A failed post is resubscribed up to three more times before its error reaches
                // the Completable.
                Single result = request.post().retry(3L);
                return new CompletableFromSingle<>(result);
            }
            default: {
                Service source = this.service;
                // Default: true short-circuits to an empty list. False runs ServiceCallable with
                // argument 3 on the io scheduler, so that work leaves the caller's thread.
                Boolean done = (Boolean) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "$service");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(done, "it");
                Single result;
                if (done) {
                    kotlin.collections.EmptyList unit = kotlin.collections.EmptyList.INSTANCE;
                    result = new io.reactivex.internal.operators.single.SingleJust<>(unit);
                } else {
                    ServiceCallable callable = new ServiceCallable(source, 3);
                    result = new io.reactivex.internal.operators.single.SingleFromCallable<>(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                }
                return result;
            }
        }
    }
}
