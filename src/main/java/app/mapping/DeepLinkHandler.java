/*
 * Holds several unrelated callbacks in one class: JSON entry parsing, reading the minimum SDK
 * level, pairing a string with a list, filtering login events, handling throwables, and turning
 * transport-context rows into ContextInfo objects. Only accept reads switchingField; every other
 * method behaves the same for every static instance. The cursor mapping is the one
 * TransportContextQuery applies to its transport_contexts query, so the column positions read here
 * must match that SELECT.
 */
package app.mapping;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import java.util.ArrayList;
import java.util.List;

import app.events.LoginEvent;
import app.injection.AppContext;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import com.evsanor.dravino.android.core.utils.Logger;
import payload.PayloadEncoding;
import priority.PriorityMapping;
import reportjson.ReportJsonTransform;
import transport.ContextInfo;
import transport.ContextInfoImpl;
import versions.VersionInfo;

public final class DeepLinkHandler implements EventStore.Mapper, VersionInfo.Extractor, ReportJsonTransform.ObjectReader, Consumer, BiFunction, Predicate {
    public static final DeepLinkHandler DEEPLINK_ERROR_LOGGER = new DeepLinkHandler(0);
    public static final DeepLinkHandler DEEPLINK_TRACKER = new DeepLinkHandler(1);
    public static final DeepLinkHandler CONTEXT_LOADER = new DeepLinkHandler(3);
    public static final DeepLinkHandler ERROR_PRINTER = new DeepLinkHandler(4);
    public static final DeepLinkHandler CONFIG_CHECKER = new DeepLinkHandler(5);
    public static final DeepLinkHandler URL_ITEMS_BUILDER = new DeepLinkHandler(6);
    public static final DeepLinkHandler PAGE_READER = new DeepLinkHandler(7);
    public static final DeepLinkHandler PAGE_TYPE_MAPPER = new DeepLinkHandler(8);

    // Selects the behaviour of accept for this shared instance.
    public final int switchingField;

    public DeepLinkHandler(int i) {
        this.switchingField = i;
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        return ReportJsonTransform.parseEntry(jsonReader);
    }

    @Override
    public final String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Returns an empty string when the application info is missing or the platform is below
        // API 24, the level that added minSdkVersion to ApplicationInfo.
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        String str = (String) obj;
        List list = (List) obj2;
        return new Pair<>(str, list);
    }

    @Override
    public final boolean test(Object obj) {
        LoginEvent loginEvent = (LoginEvent) obj;
        // Lets through only events whose account is authorized.
        return loginEvent.account.authorized;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switchingField) {
            // Code 3 both reports to the app's error reporter and prints the trace. Codes 4 and 6
            // only print. Every other code, including 0, 1, 5, 7 and 8, logs under the DeepLink
            // tag.
            case 3:
                Throwable th = (Throwable) obj;
                AppContext.getInstance().errorReporter.report(th);
                th.printStackTrace();
                return;
            case 4:
                ((Throwable) obj).printStackTrace();
                return;
            case 6:
                ((Throwable) obj).printStackTrace();
                return;
            default:
                Logger.error("DeepLink", (Throwable) obj);
                return;
        }
    }

    // Reads transport contexts: backend name, priority and Base64 extras per row.
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            // Column 0 holds the context id and is not read here; columns 1 to 3 are the backend
            // name, the priority value and the Base64 extras.
            ContextInfo.Builder builder = ContextInfo.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
            String string = cursor.getString(3);
            // A null extras column stays null instead of being decoded; otherwise the text is
            // Base64-decoded with flag 0.
            byte[] extras = string == null ? null : Base64.decode(string, 0);
            // The cast assumes ContextInfo.builder returns a ContextInfoImpl.Builder, and the
            // extras field is assigned directly on it.
            ContextInfoImpl.Builder implBuilder = (ContextInfoImpl.Builder) builder;
            implBuilder.extras = extras;
            arrayList.add(implBuilder.build());
        }
        return arrayList;
    }
}
