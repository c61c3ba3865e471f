/*
 * Contract for a party that reports its current translation language as an ISO code and receives
 * the language the user picks.
 */
package app.articledetails;

import languages.Languages;

public interface TranslationLanguageCallback {
    String getTranslatedLanguageIso();

    void onTranslationSelected(Languages.Language language);
}
