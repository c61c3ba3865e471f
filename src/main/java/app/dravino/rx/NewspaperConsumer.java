/*
 * Consumer for the newspaper view whose kind selects the input type. Kind 0 logs a Throwable with
 * the view's context. Any other kind takes an IssueModel and marks the articles whose keys match
 * the model's entries.
 */
package app.dravino.rx;

import com.evsanor.dravino.android.NewspaperView;

import io.reactivex.functions.Consumer;

import content.Article;
import content.ArticleStore;
import layout.ArticleEntry;
import layout.IssueModel;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class NewspaperConsumer implements Consumer {
	public final NewspaperView newspaperView;
	public final int kind;

	public NewspaperConsumer(NewspaperView newspaperView, int kind) {
		this.kind = kind;
		this.newspaperView = newspaperView;
	}

	@Override
	public void accept(Object o) {
		switch (kind) {
			case 0: {
				NewspaperView target = newspaperView;
				Throwable e = (Throwable) o;
				Logger.error(target.context, e);
				break;
			}
			default: {
				NewspaperView target = newspaperView;
				IssueModel model = (IssueModel) o;
				ArticleStore articleStore = target.newspaper.articleStore;
				// Collects the four corner keys of every entry in the model into a set, giving
				// constant-time lookups in the loop below.
				Set<String> keys = new HashSet<>();
				for (int r = 0; r < model.rowCount() + 1; ++r) {
					for (int c = 0; c < model.columnCount(r) + 1; ++c) {
						ArticleEntry entry = model.getEntry(r, c);
						if (entry != null) {
							keys.add(entry.bottomRight);
							keys.add(entry.topRight);
							keys.add(entry.bottomLeft);
							keys.add(entry.topLeft);
						}
					}
				}
				for (Article article : articleStore.getArticles()) {
					ArrayList<Article> articles = (ArrayList) article.getChildren(true, true);
					for (Article article2 : articles) {
						// An article whose key matches is highlighted, and every article in the
						// same child list is marked related, including that article itself.
						if (keys.contains((article2).key)) {
							article2.highlighted = true;
							for (Article article3 : articles) {
								article3.related = true;
							}
						}
					}
				}
				break;
			}
		}
	}
}
