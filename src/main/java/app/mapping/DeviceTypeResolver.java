/*
 * Groups callbacks whose behaviour partly depends on a constructor code: reading one long from a
 * cursor, parsing JSON entries, combining two results, detecting the device form factor, and
 * handling throwables, radio data and locale settings. switchingField picks the branch in both the
 * two-argument apply and accept. The static instance names do not by themselves tell which branch
 * runs. For example, LOCALE_LOADER (code 1) falls to the default branches, while TITLE_MERGER
 * (code 7) is the instance that fills LocaleSettings.
 */
package app.mapping;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import locale.LocaleSettings;
import mastheads.Masthead;
import payload.PayloadEncoding;
import radio.CatalogRadioData;
import radio.RadioGroup;
import reportjson.ReportJsonTransform;
import common.LoadResult;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import util.ResourceUtils;
import versions.VersionInfo;
import app.subscription.SubscriptionViewModel;

public final class DeviceTypeResolver implements EventStore.Mapper, VersionInfo.Extractor, ReportJsonTransform.ObjectReader, BiFunction, Consumer {
    public static final DeviceTypeResolver LOCALE_LOADER = new DeviceTypeResolver(1);
    public static final DeviceTypeResolver RADIO_VALIDATOR = new DeviceTypeResolver(2);
    public static final DeviceTypeResolver TRANSPORT_MERGER = new DeviceTypeResolver(3);
    public static final DeviceTypeResolver NOOP_HANDLER = new DeviceTypeResolver(4);
    public static final DeviceTypeResolver LOCALE_PARSER = new DeviceTypeResolver(5);
    public static final DeviceTypeResolver RADIO_HANDLER = new DeviceTypeResolver(6);
    public static final DeviceTypeResolver TITLE_MERGER = new DeviceTypeResolver(7);
    public static final DeviceTypeResolver LAST_ID_READER = new DeviceTypeResolver(8);

    // Selects the behaviour of accept and combine for this shared instance.
    public final int switchingField;

    public DeviceTypeResolver(int i) {
        this.switchingField = i;
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        // Reads only the first row: an empty cursor gives null rather than zero, and any later
        // rows are ignored.
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        return ReportJsonTransform.parseEntry(jsonReader);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.switchingField) {
            // Code 3 merges two Resources by precedence. Idle on either side wins, then Loading,
            // then Error, and only two Successes produce data; any other mix falls back to Idle.
            case 3:
                Resource resource = (Resource) obj;
                Resource resource2 = (Resource) obj2;
                if ((resource instanceof Resource.Idle) || (resource2 instanceof Resource.Idle)) {
                    return new Resource.Idle<>();
                }
                if (ResourceUtils.isLoading(resource) || ResourceUtils.isLoading(resource2)) {
                    return new Resource.Loading<>(null, false, 3);
                }
                if (ResourceUtils.isError(resource) || ResourceUtils.isError(resource2)) {
                    // The message and flag are taken from both resources through ResourceUtils, so
                    // an error on either side surfaces here.
                    return new Resource.Error<>(ResourceUtils.errorMessage(resource, resource2), ResourceUtils.errorFlag(resource, resource2), null, false, 12);
                }
                if (!ResourceUtils.isSuccess(resource) || !ResourceUtils.isSuccess(resource2)) {
                    return new Resource.Idle<>();
                }
                // The first resource's data must be a SubscriptionStatus and the second's an
                // iterable of pairs whose first element is a BundleProduct; other shapes fail with
                // ClassCastException.
                SubscriptionStatus navigation = (SubscriptionStatus) resource.getData();
                Object b2 = resource2.getData();
                Iterable iterable = (Iterable) b2;
                ArrayList arrayList = new ArrayList();
                // Keeps only the pairs whose section is enabled.
                for (Object obj3 : iterable) {
                    Object obj4 = obj3;
                    if (((BundleProduct) ((Pair) obj4).getFirst()).config.enabled) {
                        arrayList.add(obj4);
                    }
                }
                SubscriptionViewModel.CompositeViewModel compositeViewModel = new SubscriptionViewModel.CompositeViewModel(navigation, arrayList);
                return new Resource.Success<>(compositeViewModel, false, 2);
            // Every other code attaches the second result's Masthead to the first result's
            // CatalogItem in place and returns the first result. When that item is null, the first
            // result is returned untouched.
            default:
                LoadResult loadResult = (LoadResult) obj;
                LoadResult loadResult2 = (LoadResult) obj2;
                CatalogItem catalogItem = (CatalogItem) loadResult.value;
                if (catalogItem != null) {
                    catalogItem.masthead = (Masthead) loadResult2.value;
                }
                return loadResult;
        }
    }

    @Override
    public final String extract(Object obj) {
        Context context = (Context) obj;
        int i = Build.VERSION.SDK_INT;
        // Checks form factors in a fixed order and returns the first match, so a device reporting
        // both television and watch features counts as tv. Automotive is checked only from API 23
        // and embedded only from API 26, and no match yields an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switchingField) {
            // Code 4 discards the throwable without logging it.
            case 4: {
                Throwable th = (Throwable) obj;
                return;
            }
            // Code 6 sums the stations over all groups and throws when the total is zero, which
            // covers data with no groups or only empty groups. For example, groups of 0 and 2
            // stations pass.
            case 6:
                Iterator it = ((CatalogRadioData) obj).groups.iterator();
                int i = 0;
                while (it.hasNext()) {
                    i += ((RadioGroup) it.next()).stations.size();
                }
                if (i != 0) {
                    return;
                }
                throw new RuntimeException("Not valid radio data");
            case 7:
                JsonElement jsonElement = (JsonElement) obj;
                // The shared default-language set is replaced before parsing, so earlier entries
                // are gone even if reading the JSON then throws.
                LocaleSettings.defaultLanguages = new HashSet<>();
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                if (asJsonObject.has("DefaultLocales")) {
                    JsonArray asJsonArray = asJsonObject.getAsJsonArray("DefaultLocales");
                    for (int i2 = 0; i2 < asJsonArray.size(); i2++) {
                        // Keeps the part before the first hyphen, so "pt-BR" and "pt-PT" collapse
                        // into the single entry "pt". An empty DefaultLocales array leaves the set
                        // empty.
                        LocaleSettings.defaultLanguages.add(asJsonArray.get(i2).getAsString().split("\\-")[0]);
                    }
                    return;
                }
                // Only a missing DefaultLocales key falls back to English.
                LocaleSettings.defaultLanguages.add("en");
                return;
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }
}
