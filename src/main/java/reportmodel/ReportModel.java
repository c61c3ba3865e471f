package reportmodel;

import java.nio.charset.Charset;

/**
 * The crash report's model: the text encoding of its byte fields (uuids, logs) and its key/value
 * entries (custom attributes). Read by reportjson.ReportJsonTransform, written by
 * encoders.ReportEncoder.
 */
public final class ReportModel {
    /** Byte fields of a report (base64 in its JSON) hold text in this encoding. */
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private ReportModel() {
    }

    /** One key/value entry of a report. */
    public static final class Entry {
        public final String key;
        public final String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
