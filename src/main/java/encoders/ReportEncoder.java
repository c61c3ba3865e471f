/*
 * Builds the JSON text by recursive descent. encode owns the StringWriter and JsonWriter, and
 * write picks a form from the value's runtime type, calling itself for map values and iterable
 * items. Nesting of any depth therefore ends up in one document.
 */
package encoders;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import reportmodel.ImageInfo;
import reportmodel.ReportModel;

/**
 * Writes a crash report's values as JSON, the form reportjson.ReportJsonTransform reads back:
 * maps as objects, iterables as arrays, entries as {"key","value"}, binary images as
 * {"baseAddress","size","name","uuid" (base64 of its text)}, other values as they are.
 */
public final class ReportEncoder {

    public String encode(Object value) {
        StringWriter out = new StringWriter();
        try (JsonWriter writer = new JsonWriter(out)) {
            write(writer, value);
        } catch (IOException e) {
            // Wrapping the IOException as an unchecked error means encode either returns the whole
            // text or throws, never partial JSON.
            throw new IllegalStateException("Cannot encode the report", e);
        }
        return out.toString();
    }

    private void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf: an Integer key 3 becomes "3" and a null key
                // becomes "null". Keys with the same string form give duplicate names.
                writer.name(String.valueOf(e.getKey()));
                write(writer, e.getValue());
            }
            writer.endObject();
        } else if (value instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(writer, item);
            }
            writer.endArray();
        } else if (value instanceof ReportModel.Entry) {
            ReportModel.Entry entry = (ReportModel.Entry) value;
            writer.beginObject().name("key").value(entry.key).name("value").value(entry.value).endObject();
        } else if (value instanceof ImageInfo) {
            ImageInfo image = (ImageInfo) value;
            writer.beginObject().name("baseAddress").value(image.baseAddress).name("size").value(image.size)
                    .name("name").value(image.name);
            // With no uuid the field is left out rather than written as null. NO_WRAP keeps the
            // base64 on one line with no trailing newline.
            if (image.uuid != null) {
                writer.name("uuid").value(Base64.encodeToString(image.uuid.getBytes(ReportModel.CHARSET), Base64.NO_WRAP));
            }
            writer.endObject();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            // A non-lenient JsonWriter throws IllegalArgumentException for NaN or infinite
            // numbers.
            writer.value((Number) value);
        } else {
            // Any other value goes through String.valueOf: a Character 'x' becomes "x", and a
            // value with no toString override becomes its default object text.
            writer.value(String.valueOf(value));
        }
    }
}
