/*
 * Handles two click kinds for an ArticleDetailsView. Kind 0 forwards to the view's primary click
 * handler. Any other kind opens a translation language popup anchored on the translation badge,
 * but only when translation is enabled in the view's feature config. The popup is bound with the
 * article's own language, the currently chosen translation language and an
 * ArticleTranslationListener that reports the choice back to the same view.
 */
package app.articledetails;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleTranslationListener;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;

import java.util.Locale;

import analytics.AnalyticsTracker;

import languages.Languages;

import translation.TranslationOrigin;
import translation.TranslationPopup;

public final class ArticleDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public final ArticleDetailsView view;

    public ArticleDetailsClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onPrimaryClick(this.view, view);
                return;
            default:
                ArticleDetailsView articleDetailsView = this.view;
                TranslationBadgeView translationBadgeView = articleDetailsView.translationBadge;
                if (articleDetailsView.config.features.translationEnabled) {
                    // The popup is built on a context wrapped with the app theme, so its views get
                    // that theme's styles whatever the host context's theme is.
                    androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(articleDetailsView.getContext(), R.style.Theme_Dravino);
                    TranslationPopup translationPopup = new TranslationPopup(themedContext);
                    ArticleTranslationListener translationListener = new ArticleTranslationListener(this.view);
                    // The source language comes from the article's ISO code, and its display name
                    // comes from Locale in the device's default locale. For example, code "es"
                    // shows as "Spanish" on an English device. The third Language argument is
                    // null.
                    translationPopup.bind(new Languages.Language(this.view.article.languageIso, new Locale(this.view.article.languageIso).getDisplayName(), null), this.view.translationLanguage, TranslationOrigin.ARTICLE_DETAILS, AnalyticsTracker.ArticleSource.DOWNLOADED_ARTICLE, translationListener);
                    translationPopup.show(translationBadgeView);
                }
                return;
        }
    }
}
