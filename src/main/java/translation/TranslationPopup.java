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

    /**
     * Offers {@code language} and its translations. For an article view's list (its listener an
     * ArticleTranslationListener) these are the languages the translate button's picker offers: the
     * article's own language first, then the translations the server has of it
     * (v1/articles/{id}/translations), added once they arrive.
     */
    public void bind(Languages.Language language, TranslationLanguages.Entry current, TranslationOrigin origin,
            AnalyticsTracker.ArticleSource source, Listener listener) {
        this.current = current;
        this.origin = origin;
        this.source = source;
        com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView view =
                listener instanceof com.evsanor.dravino.android.reading.nativeflow.ArticleTranslationListener
                        ? ((com.evsanor.dravino.android.reading.nativeflow.ArticleTranslationListener) listener).view : null;
        // The article as the server gave it, before the translation shown replaced it.
        final app.articles.Article article = view == null || view.article == null ? null
                : view.originalArticle != null && android.text.TextUtils.equals(view.originalArticle.getId(), view.article.getId()) ? view.originalArticle : view.article;
        TranslationLanguages.Entry known = TranslationLanguages.forCode(article != null ? article.languageIso : language.iso);
        final TranslationLanguages.Entry original = known != null ? known : new TranslationLanguages.Entry(language.iso, language.displayName, null);
        bind(original, listener);
        if (article == null || article.getId() == null) {
            return;
        }
        new com.evsanor.dravino.android.core.net.ApiRequest(app.ui.callbacks.ServiceLocator.getCurrentService(),
                "v1/articles/" + article.getId() + "/translations").get()
                .map(app.articledetails.ArticleFlowController::languageCodes)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(codes -> bind(new TranslationLanguages.Entry(original.code, original.name, codes.toArray(new String[0])), listener),
                        error -> com.evsanor.dravino.android.core.utils.Logger.error("TranslationPopup", "Translations of " + article.getId() + " not loaded: " + error));
    }
}
