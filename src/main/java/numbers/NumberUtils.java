package numbers;

/** Small number conversions. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The value boxed as an Integer (page image sizes are passed as nullable Integers). */
    public static Integer toInteger(int value) {
        return Integer.valueOf(value);
    }

    /** Whether the boxed {@code value} is {@code expected} (a null value equals nothing), e.g. a drawable's height of 0. */
    public static boolean equalsValue(Integer value, int expected) {
        return value != null && value.intValue() == expected;
    }
}
