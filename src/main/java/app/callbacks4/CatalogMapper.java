/*
 * Maps catalog and payment data inside RxJava streams, chosen by each instance's kind. Kind 0
 * indexes payment providers by name. Kind 1 turns a resource of catalog items into a resource of
 * issue date entries. Kind 2 replaces an error with an empty list.
 */
package app.callbacks4;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import com.evsanor.dravino.android.core.Resource;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import purchases.PaymentProvider;

public final class CatalogMapper implements Function {

    public static final CatalogMapper PROVIDER_MAP_PARSER = new CatalogMapper(0);
    public static final CatalogMapper ISSUE_DATE_MAPPER = new CatalogMapper(1);
    public static final CatalogMapper ERROR_IGNORER = new CatalogMapper(2);

    public final int kind;
    public CatalogMapper(int i) { kind = i; }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                JsonElement response = (JsonElement) o;
                HashMap<String, PaymentProvider> hashMap = new HashMap<>();
                // The response must be a JSON array. Each element is decoded with Gson and keyed
                // by its provider field, so a repeated provider name keeps the last entry.
                for (JsonElement elem : response.getAsJsonArray()) {
                    PaymentProvider info = new Gson().fromJson(elem.toString(), PaymentProvider.class);
                    hashMap.put(info.provider, info);
                }
                return hashMap;
            }
            case 1: {
                Resource<List<CatalogItem>> it = (Resource<List<CatalogItem>>) o;
                Intrinsics.checkNotNull(it, "it");

                Object dates;
                List<CatalogItem> items = it.getData();
                if (items == null) {
                    dates = null;
                } else {
                    // The list is sized to the item count up front.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (CatalogItem item : items) {
                        arrayList.add(new IssueDateInfo(item));
                    }
                    dates = arrayList;
                }
                // A resource without data gets an empty list, so this step never passes on null
                // data.
                if (dates == null) {
                    dates = EmptyList.INSTANCE;
                }

                // The converted list is put back into the resource through withData.
                return it.withData(dates);
            }
            default: {
                Throwable it = (Throwable) o;
                Intrinsics.checkNotNull(it, "it");
                // Any error becomes an empty list, so the stream goes on instead of failing.
                return EmptyList.INSTANCE;
            }
        }
    }
}
