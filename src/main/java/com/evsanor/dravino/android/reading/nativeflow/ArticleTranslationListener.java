package com.evsanor.dravino.android.reading.nativeflow;

import translation.TranslationLanguages;

/** A language picked from the article's translation list: the article view shows the article in it. */
public class ArticleTranslationListener implements ii.TranslationPicker.Listener {
    public final ArticleDetailsView view;

    public ArticleTranslationListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onTranslationSelected(TranslationLanguages.Entry selected) {
        if (view.isTranslationShown()) {
            view.showOriginal();
        }
        view.setTranslation(selected);
    }
}
