package util;

/**
 * Lenient number parsing for values read from the server's XML attributes.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** value as an int in radix, or defaultValue when it is absent or not a number. */
    public static int parseOrDefault(String value, int radix, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
