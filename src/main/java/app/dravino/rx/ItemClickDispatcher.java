/*
 * Handles picks in the newspaper view's options popup, with kind choosing which reading preference
 * to toggle. Both branches dismiss the popup, flip a boolean in ReadingPrefs and write it to
 * preferences. Kind 0 also records an article id and recreates the view; any other kind only
 * redraws the selected view.
 */
package app.dravino.rx;

import android.view.View;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import app.home.ThemedListPopupWindow;
import menu.ItemAdapter;
import preferences.ReadingPrefs;
import content.Article;
import content.ArticleSection;

import java.util.List;

public final class ItemClickDispatcher implements ItemAdapter.ItemPickListener {
	public final NewspaperView newspaperView;
	public final ThemedListPopupWindow popup;
	public final int kind;

	public ItemClickDispatcher(NewspaperView newspaperView, ThemedListPopupWindow popup, int kind) {
		this.kind = kind;
		this.newspaperView = newspaperView;
		this.popup = popup;
	}

	@Override
	public final void onItemClick(View view, ItemAdapter adapter, int position) {
		switch (kind) {
			case 0: {
				NewspaperView target = this.newspaperView;
				target.dismissPopup(popup);
				ReadingPrefs prefs = target.readingPrefs;
				boolean newArticleView = !prefs.isNewArticleView();
				prefs.preferences.edit().putBoolean("new_article_view", newArticleView).apply();

				Article article = target.articleMode.getArticle();
				ArticleSection activeSection;
				// The open article is kept only if its section id equals the page now shown. For
				// example, an article from section 3 while currentPage is 5 is dropped, and the
				// first article of page 5 is used in its place.
				if (article == null || (activeSection = article.section) == null
						|| activeSection.id != target.newspaper.currentPage) {
					article = null;
				}

				if (article == null) {
					Newspaper newspaper = target.newspaper;
					List<Article> articles = newspaper.articleStore.getSection(newspaper.currentPage).articles;
					if (articles != null && !articles.isEmpty()) {
						article = articles.get(0);
					}
				}

				if (article != null) {
					// Kept in a static field, which outlives the recreate() call below.
					NewspaperView.currentArticleId = article.getId();
				}
				target.recreate();
				break;
			}
			default: {
				NewspaperView target = this.newspaperView;
				target.dismissPopup(popup);
				ReadingPrefs readingPrefs = target.readingPrefs;
				// The ^= true flips the in-memory flag and yields its new value, which is then
				// persisted.
				boolean showHighlight = readingPrefs.showHighlightFullScreen ^= true;
				readingPrefs.preferences.edit().putBoolean("show_highlight_full_screen", showHighlight).apply();
				View selectedView = target.getSelectedView();
				if (selectedView != null) {
					selectedView.invalidate();
				}
				break;
			}
		}
	}
}
