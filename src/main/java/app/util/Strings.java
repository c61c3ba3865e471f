package app.util;

/**
 * Small string helpers used where the code builds texts from parts.
 */
public final class Strings {

    private Strings() {
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean hasText(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * String.format(format, the first count args) in the default locale, as Kotlin's
     * String.format(format, *args) compiles (expression is the text of that call).
     */
    public static String format(Object[] args, int count, String format, String expression) {
        return String.format(format, java.util.Arrays.copyOf(args, count));
    }

    /** The prefix followed by the value's text ("null" for null), as string concatenation gives. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** Appends a number and a suffix to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
