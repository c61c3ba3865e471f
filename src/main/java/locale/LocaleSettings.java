package locale;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's language settings from the server: the languages its content defaults to (the
 * "DefaultLocales" of the server's answer, language part only, e.g. "en" for "en-US"; filled by
 * app.mapping.DeviceTypeResolver kind 7, "en" when the server names none).
 */
public final class LocaleSettings {
    public static Set<String> defaultLanguages = new HashSet<>();

    private LocaleSettings() {
    }
}
