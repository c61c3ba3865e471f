/*
 * Provides a JSON element reader, an error printer and a refresh trigger, plus a database query
 * that loads each transport context with at least one stored event. The query's rows go to
 * DeepLinkHandler's cursor mapping, which turns them into a list of ContextInfo objects.
 */
package app.mapping;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

import app.events.EventBus;
import events.UpdateEvent;
import io.reactivex.functions.Consumer;
import payload.PayloadEncoding;
import events.RefreshEvent;
import reportjson.ReportJsonTransform;

public final class TransportContextQuery implements EventStore.Mapper, ReportJsonTransform.ObjectReader, Consumer {
    public static final TransportContextQuery CONTEXT_CONSUMER = new TransportContextQuery(1);
    public static final TransportContextQuery ERROR_REPORTER = new TransportContextQuery(2);
    public static final TransportContextQuery EVENT_CONSUMER = new TransportContextQuery(3);

    // Selects the behaviour of accept for this shared instance.
    public final int switchingField;

    public TransportContextQuery(int i) {
        this.switchingField = i;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        return ReportJsonTransform.parseElement(jsonReader);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switchingField) {
            case 2:
                ((Throwable) obj).printStackTrace();
                return;
            // Codes 1 and 3 ignore the update's contents and publish a new RefreshEvent on the
            // shared EventBus.
            default: {
                UpdateEvent updateEvent = (UpdateEvent) obj;
                EventBus eventBus = EventBus.INSTANCE;
                RefreshEvent refreshEvent = new RefreshEvent();
                eventBus.subject.publish(refreshEvent);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        // DISTINCT keeps one row per context even when several events point to it. The column
        // order must match what DeepLinkHandler's cursor mapping reads.
        return (List) EventStore.withCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), DeepLinkHandler.DEEPLINK_ERROR_LOGGER);
    }
}
