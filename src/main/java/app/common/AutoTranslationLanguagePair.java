package app.common;

import androidx.annotation.Nullable;

/**
 * The languages of an automatic translation: the article's own language and the language it is
 * shown in (ISO codes); what the language picker hands its callback (TaggedClickListener2 kind 27).
 */
public final class AutoTranslationLanguagePair {
    @Nullable
    public final String sourceLanguage;
    @Nullable
    public final String targetLanguage;

    public AutoTranslationLanguagePair(@Nullable String sourceLanguage, @Nullable String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoTranslationLanguagePair)) return false;
        AutoTranslationLanguagePair other = (AutoTranslationLanguagePair) o;
        return java.util.Objects.equals(sourceLanguage, other.sourceLanguage)
                && java.util.Objects.equals(targetLanguage, other.targetLanguage);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(sourceLanguage, targetLanguage);
    }
}
