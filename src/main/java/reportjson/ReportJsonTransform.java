package reportjson;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import encoders.ReportEncoder;
import reportmodel.ReportModel;

/**
 * The crash report's JSON form: ENCODER writes a report, the readers here read its parts back.
 */
public final class ReportJsonTransform {

    /** Writes reports as JSON. */
    public static final ReportEncoder ENCODER = new ReportEncoder();

    /** Reads one element of a report (the readers of the report's lists implement it). */
    public interface ObjectReader {
        Object parse(JsonReader reader) throws IOException;
    }

    private ReportJsonTransform() {
    }

    /**
     * Any JSON value of a report: objects as maps (in their order), arrays as lists, numbers as
     * Long when whole else Double, and strings, booleans and null as they are.
     */
    public static Object parseElement(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    map.put(name, parseElement(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(parseElement(reader));
                }
                reader.endArray();
                return list;
            }
            case NUMBER: {
                String text = reader.nextString();
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(text);
                }
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }

    /**
     * One key/value entry ({"key": ..., "value": ...}; other keys skipped). Both are required: a
     * missing one, like unreadable JSON, is an IllegalStateException.
     */
    public static ReportModel.Entry parseEntry(JsonReader reader) {
        try {
            String key = null;
            String value = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("key".equals(name)) {
                    key = reader.nextString();
                } else if ("value".equals(name)) {
                    value = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            if (key == null || value == null) {
                throw new IllegalStateException("Missing required properties:" + (key == null ? " key" : "")
                        + (value == null ? " value" : ""));
            }
            return new ReportModel.Entry(key, value);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable report entry", e);
        }
    }
}
