package app.dispatch;

import android.database.Cursor;

import app.mapping.EventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads rows of the event store's event_metadata table (columns event_id, name, value) into a map
 * from event id to the set of that event's metadata entries (EventStore.Metadata). Returns null.
 */
public final class MetadataRowReader implements EventStore.Mapper {

    private final Map map;

    public MetadataRowReader(Map map) {
        this.map = map;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            Long eventId = cursor.getLong(0);
            Set<EventStore.Metadata> entries = (Set<EventStore.Metadata>) map.get(eventId);
            if (entries == null) {
                entries = new HashSet<>();
                map.put(eventId, entries);
            }
            entries.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
