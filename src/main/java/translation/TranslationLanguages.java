package translation;

import java.util.Arrays;
import java.util.Locale;

/**
 * The languages an issue's text can be shown in: the original language of the issue and the
 * languages it can be translated into. Each language is an {@link Entry} named in its own language.
 */
public final class TranslationLanguages {

    private TranslationLanguages() {
    }

    /**
     * The entry of the language with this ISO code, named in that language ("es" gives "Español");
     * null for a null or empty code.
     */
    public static Entry forCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        Locale locale = Locale.forLanguageTag(code);
        String name = locale.getDisplayLanguage(locale);
        if (name == null || name.isEmpty()) {
            name = code;
        } else {
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        }
        return new Entry(code, name, new String[0]);
    }

    /** One language: its ISO code, the name shown for it and the codes it can be translated into. */
    public static final class Entry {
        public final String code;
        public final String name;
        public final String[] targets;

        public Entry(String code, String name, String[] targets) {
            this.code = code;
            this.name = name;
            this.targets = targets != null ? targets : new String[0];
        }

        /** Two entries are the same language when their codes are equal. */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Entry)) {
                return false;
            }
            String otherCode = ((Entry) other).code;
            return code == null ? otherCode == null : code.equalsIgnoreCase(otherCode);
        }

        @Override
        public int hashCode() {
            return code == null ? 0 : code.toLowerCase(Locale.ROOT).hashCode();
        }

        @Override
        public String toString() {
            return name + " " + Arrays.toString(targets);
        }
    }
}
