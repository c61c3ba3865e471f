package app.catalog2;

/**
 * The step of a field-by-field hash code (result = (result + field hash) * multiplier), as the
 * value classes' hashCode methods chain it over their fields.
 */
public final class HashCodes {

    private HashCodes() {
    }

    /** (accumulated + the value's hash code, 0 for null) times multiplier. */
    public static int combine(Object value, int accumulated, int multiplier) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
