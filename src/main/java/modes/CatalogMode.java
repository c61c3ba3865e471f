package modes;

/** How the catalog screen (app.catalog3.CatalogViewModel) lists the collections it is configured with. */
public final class CatalogMode {

    private CatalogMode() {
    }

    /**
     * Which of the configured collections the screen lists: {@link #Others} lists the topic
     * collections (type 2) other than the one the screen is opened on; {@link #All} lists every
     * collection.
     */
    public enum Filter {
        Others,
        All;

        /** The Kotlin callers' form (CatalogMode.Filter.Companion.showsAll). */
        public static final class Companion {
            private Companion() {
            }

            /** True when {@code mode} lists every collection; a mode not set lists the others. */
            public static boolean showsAll(Filter mode) {
                return mode == All;
            }
        }
    }
}
