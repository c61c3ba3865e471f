/*
 * A Callable with three separate jobs, picked by the constructor. The first asks the server for
 * the latest issue info of a list of catalog items. The second writes a session's JSON config to a
 * private file. The third records a collection in the database and then loads it. The two Object
 * fields hold that constructor's arguments and call casts them back, so first and second mean
 * different things for each kind.
 */
package app.callbacks4;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import books.ServiceSession;
import app.callbacks.CollectionLoader;
import app.dispatch.LoadPolicy;
import app.injection.AppContext;
import app.inserts.CollectionInserts;
import app.records.CollectionRecord;
import app.updates.CollectionUpdates;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class MultiTask  implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                Object obj = this.first;
                Service service = (Service) this.second;
                XmlRequest command = new XmlRequest("get-latest-issue-info", false, true);
                // The body holds one cid element per item, in list order: cids A and B give
                // <cid>A</cid><cid>B</cid>. An empty list sends an empty body.
                StringBuilder sb = new StringBuilder();
                Iterator it = ((List) obj).iterator();
                while (it.hasNext()) {
                    CatalogItem item = (CatalogItem) it.next();
                    sb.append("<cid>");
                    sb.append(item.cid);
                    sb.append("</cid>");
                }
                command.body = sb.toString();
                command.execute(service, null, 30000, 30000);
                return command.result;
            case 1:
                ServiceSession serviceSession = (ServiceSession) this.first;
                JsonElement jsonElement = (JsonElement) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceSession, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonElement, "$config");
                // Mode 0 is the private mode, which replaces any existing file named by the
                // session tag.
                FileOutputStream openFileOutput = serviceSession.context.openFileOutput(serviceSession.tag, 0);
                kotlin.Unit unit;
                try {
                    byte[] bytes = jsonElement.toString().getBytes(kotlin.text.Charsets.UTF_8);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                    openFileOutput.write(bytes);
                    unit = kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(openFileOutput, th);
                    }
                }
                // On the success path the stream is closed normally, and a failure to close
                // propagates to the caller.
                kotlin.io.CloseableKt.closeFinally(openFileOutput, null);
                return unit;
            default:
                CollectionLoader loader = (CollectionLoader) this.first;
                Collection collection = (Collection) this.second;
                Objects.requireNonNull(loader);
                // A serverId of -1 inserts a new record keyed by the local ID; any other value
                // updates by server ID.
                if (collection.serverId.longValue() != -1L) {
                    CollectionUpdates.update(AppContext.get().storage().database(), collection.serverId);
                } else {
                    CollectionInserts.insert(AppContext.get().storage().database(), new CollectionRecord(collection.localId));
                }
                // Loading starts with the default policy only after the database call returns.
                return loader.load(collection, LoadPolicy.DEFAULT);
        }
    }

    public MultiTask(ServiceSession session, JsonElement config) {
        this.kind = 1;
        this.first = session;
        this.second = config;
    }

    public MultiTask(CollectionLoader loader, Collection collection) {
        this.kind = 2;
        this.first = loader;
        this.second = collection;
    }

    public MultiTask(List list, Service service) {
        this.kind = 0;
        this.first = list;
        this.second = service;
    }
}
