package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the plain values of the service's XML replies: attribute flags, numbers and dates.
 * Every method tolerates missing (null) or malformed text and falls back instead of throwing.
 */
public final class ValueParser {

    /** Dates such as bundle-start-date are written as year-month-day. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private ValueParser() {
    }

    /** A flag is set when its text is "1" or "true" (any case); null and anything else are false. */
    public static boolean parseBoolean(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The number in the given radix, or fallback when the text is null, empty or not a number. */
    public static int parseInt(String text, int radix, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim(), radix);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An element's text read as a decimal number; 0 when it is missing or not a number. */
    public static int parse(String text) {
        return parseInt(text, 10, 0);
    }
}
