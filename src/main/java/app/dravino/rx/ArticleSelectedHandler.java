/*
 * Listener for the article selector: the picked section's id becomes the newspaper's current
 * section, and the newspaper view then opens that same section.
 */
package app.dravino.rx;

import com.evsanor.dravino.android.NewspaperView;

import popups.ArticleSelector;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;

public final class ArticleSelectedHandler implements ArticleSelector.ArticleSelectedListener {
	public final NewspaperView newspaperView;

	public ArticleSelectedHandler(NewspaperView newspaperView) {
		this.newspaperView = newspaperView;
	}

	@Override
	public final void onArticleSelected(ArticleSection section) {
		NewspaperView target = this.newspaperView;
		target.newspaper.setSection(section.id);
		target.openSection(section.id);
	}
}
