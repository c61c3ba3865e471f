package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that Kotlin code compiles into (kotlin.jvm.internal.Intrinsics),
 * under the names app.dispatch2.DispatchRunnable calls them by.
 */
public final class Checks {

    private Checks() {
    }

    /** Throws NullPointerException naming {@code name} when a non-null parameter is null. */
    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Equality that takes nulls (both null: equal). */
    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
