package translation;

import android.content.Context;
import android.content.SharedPreferences;

import reading.ReadingMode;

/**
 * The user's answers about translating articles automatically, per language pair and reading mode,
 * kept in the app's preferences ("auto_translate"). The reader asks (AutoTranslateDialog) only while
 * no answer is kept for the pair and mode.
 */
public class AutoTranslateSettings {
    private final SharedPreferences preferences;

    public AutoTranslateSettings(Context context) {
        this.preferences = context.getSharedPreferences("auto_translate", Context.MODE_PRIVATE);
    }

    /** Whether the reader should ask about translating {@code original} into {@code target} in {@code mode}. */
    public boolean shouldAsk(TranslationLanguages.Entry original, TranslationLanguages.Entry target, ReadingMode mode) {
        if (original == null || target == null || original.equals(target)) {
            return false;
        }
        return !preferences.contains(key(original, target, mode));
    }

    /** Keeps the reader's answer for the pair and mode (true: translate automatically); it is not asked again. */
    public void setAnswer(TranslationLanguages.Entry original, TranslationLanguages.Entry target, ReadingMode mode, boolean translate) {
        if (original == null || target == null) {
            return;
        }
        preferences.edit().putBoolean(key(original, target, mode), translate).apply();
    }

    private static String key(TranslationLanguages.Entry original, TranslationLanguages.Entry target, ReadingMode mode) {
        return original.code + ">" + target.code + "@" + mode.name();
    }
}
