package keys;

/** Builds the bundle keys of per-item values: the value's field name qualified by the item's name. */
public final class Keys {

    private Keys() {
    }

    /** get("status", "news") is "status:news". */
    public static String get(String field, String name) {
        return field + ":" + name;
    }
}
