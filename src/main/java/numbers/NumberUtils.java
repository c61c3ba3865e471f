package numbers;

/** Small number conversions. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The value boxed as an Integer (page image sizes are passed as nullable Integers). */
    public static Integer toInteger(int value) {
        return Integer.valueOf(value);
    }
}
