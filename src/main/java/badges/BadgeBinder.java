package badges;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;

import analytics.AnalyticsTracker;
import app.articles.Article;
import translate.TranslateCallbacks;
import translation.TranslationLanguages;

/**
 * The menu of a translation badge (TaggedClickListener kind 20): bound to the article shown and the
 * language it is shown in, then attached to the badge, under which it opens. It names the language,
 * and its items go to the screen's TranslateCallbacks: show the original text again, and what
 * automatic translation is.
 */
public final class BadgeBinder {
    private static final int ITEM_ORIGINAL = 1;
    private static final int ITEM_INFO = 2;

    public final Context context;
    public Article article;
    public TranslationLanguages.Entry language;
    public ViewMode viewMode;
    public AnalyticsTracker.ArticleSource source;
    public TranslateCallbacks.Listener listener;

    public BadgeBinder(Context context) {
        this.context = context;
    }

    public void bind(Article article, TranslationLanguages.Entry language, ViewMode viewMode,
                     AnalyticsTracker.ArticleSource source, TranslateCallbacks.Listener listener) {
        this.article = article;
        this.language = language;
        this.viewMode = viewMode;
        this.source = source;
        this.listener = listener;
    }

    /** Opens the menu under {@code badge}. */
    public void attach(TranslationBadgeView badge) {
        PopupMenu popup = new PopupMenu(context, badge);
        Menu menu = popup.getMenu();
        if (language != null && language.name != null) {
            menu.add(Menu.NONE, Menu.NONE, 0, language.name).setEnabled(false);
        }
        menu.add(Menu.NONE, ITEM_ORIGINAL, 1, R.string.show_original);
        menu.add(Menu.NONE, ITEM_INFO, 2, R.string.translation_badge_info);
        popup.setOnMenuItemClickListener((MenuItem item) -> {
            if (listener == null) {
                return false;
            }
            if (item.getItemId() == ITEM_ORIGINAL) {
                // The original language puts the original text back (TranslateCallbacks).
                listener.onAutoTranslateRequested(originalOf(article));
                return true;
            }
            if (item.getItemId() == ITEM_INFO) {
                listener.onShowInfo();
                return true;
            }
            return false;
        });
        popup.show();
    }

    /** The language the article was written in: its own language code, as TranslationLanguages knows it. */
    private static TranslationLanguages.Entry originalOf(Article article) {
        return article == null ? null : TranslationLanguages.forCode(article.languageIso);
    }
}
