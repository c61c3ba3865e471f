package languages;

/**
 * The languages an article can be read in (its own and the ones it can be translated to).
 */
public final class Languages {
    private Languages() {
    }

    /**
     * One language: its ISO code (as articles carry it, e.g. "es"), the name shown for it (in the
     * reader's locale) and its name in the language itself (null when not known).
     */
    public static final class Language {
        public final String iso;
        public final String displayName;
        public final String nativeName;

        public Language(String iso, String displayName, String nativeName) {
            this.iso = iso;
            this.displayName = displayName;
            this.nativeName = nativeName;
        }

        @Override
        public String toString() {
            return displayName != null ? displayName : iso;
        }
    }
}
