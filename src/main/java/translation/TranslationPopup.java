package translation;

import android.content.Context;

import analytics.AnalyticsTracker;
import languages.Languages;

/**
 * The translation list under the article's badge (app.articledetails.ArticleDetailsClickListener):
 * the article's own language and those it can be translated into; a pick goes to the listener.
 */
public class TranslationPopup extends ii.TranslationPicker {
    /** The language shown now (null: the article's own), as bound. */
    public TranslationLanguages.Entry current;
    public TranslationOrigin origin;
    public AnalyticsTracker.ArticleSource source;

    public TranslationPopup(Context context) {
        super(context);
    }

    /** Offers {@code source}'s language (with the targets the app knows for it) and its translations. */
    public void bind(Languages.Language language, TranslationLanguages.Entry current, TranslationOrigin origin,
            AnalyticsTracker.ArticleSource source, Listener listener) {
        this.current = current;
        this.origin = origin;
        this.source = source;
        TranslationLanguages.Entry original = TranslationLanguages.forCode(language.iso);
        bind(original != null ? original : new TranslationLanguages.Entry(language.iso, language.displayName, null), listener);
    }
}
