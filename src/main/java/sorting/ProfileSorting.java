/*
 * Sorts JSON-backed profiles by name, ignoring case, with nameless ones at the end.
 */
package sorting;

import api.JsonModel;
import com.google.gson.JsonElement;
import java.util.Comparator;

/** Orders of social profile lists. */
public final class ProfileSorting {
    private ProfileSorting() {
    }

    /** By the profile's "Name", ignoring case; profiles without a name come last. */
    public static final class DefaultOrder implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            String a = name(first);
            String b = name(second);
            if (a == null || b == null) {
                // A null name sorts after any name: (null, "Ann") gives 1, ("Ann", null) gives -1,
                // and two nulls give 0.
                return a == null ? (b == null ? 0 : 1) : -1;
            }
            return a.compareToIgnoreCase(b);
        }

        private static String name(Object profile) {
            // Objects that aren't a JsonModel count as nameless, and so do a missing or JSON-null
            // Name.
            if (!(profile instanceof JsonModel)) {
                return null;
            }
            JsonElement name = ((JsonModel) profile).data.get("Name");
            return name == null || name.isJsonNull() ? null : name.getAsString();
        }
    }
}
