package util;

/** String helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** {@code first} followed by {@code second} (a null part reads "null", as with +). */
    public static String concat(String first, String second) {
        return first + second;
    }
}
