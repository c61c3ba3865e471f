package com.evsanor.dravino.android.core.mylibrary;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;

/**
 * An issue's table of contents as read from its layout: its pages in order, each page's section and the
 * articles on it. Filled by the parser of the issue's layout, kept on the library item
 * ({@link MyLibraryItem#articleStore}).
 */
public class ArticleStore {

	public final MyLibraryItem item;
	private final List<ArticleSection> sections = new ArrayList<>();
	private final List<PageLayout> pages = new ArrayList<>();

	public ArticleStore(MyLibraryItem item) {
		this.item = item;
	}

	/** The key the issue's articles are cached and refreshed under: the issue id. */
	public String getKey() {
		return item == null ? null : item.issueId;
	}

	/** Adds a page with its section entry (the parser calls this once per page, in reading order). */
	public synchronized void addPage(PageLayout page, ArticleSection section) {
		pages.add(page);
		section.id = sections.size();
		sections.add(section);
	}

	/** Adds an article to the page at {@code index} (0-based). */
	public synchronized void addArticle(int index, Article article) {
		if (index >= 0 && index < sections.size()) {
			sections.get(index).articles.add(article);
		}
	}

	/** The entry of each page, in reading order. */
	public synchronized List<ArticleSection> getSections() {
		return new ArrayList<>(sections);
	}

	/** The entry of the page at {@code index} (0-based); an index past either end gives the nearest page, null when there are no pages. */
	public synchronized ArticleSection getSection(int index) {
		if (sections.isEmpty()) {
			return null;
		}
		return sections.get(Math.max(0, Math.min(index, sections.size() - 1)));
	}

	/** The entry of the page printed with {@code pageNumber}, or null when the issue has no such page. */
	public synchronized ArticleSection getPage(int pageNumber) {
		for (ArticleSection section : sections) {
			if (section.pageNumber == pageNumber) {
				return section;
			}
		}
		return null;
	}

	public synchronized List<PageLayout> getPages() {
		return new ArrayList<>(pages);
	}

	/** The server ids of the pages, in reading order. */
	public synchronized List<String> getPageIds() {
		List<String> ids = new ArrayList<>(pages.size());
		for (PageLayout page : pages) {
			ids.add(page.id);
		}
		return ids;
	}

	/** Every article of the issue, page after page. */
	public synchronized List<Article> getArticles() {
		List<Article> all = new ArrayList<>();
		for (ArticleSection section : sections) {
			all.addAll(section.articles);
		}
		return all;
	}

	public synchronized int getPageCount() {
		return pages.size();
	}

	/** Forgets the articles of every page (they are read again from the issue's smart layout); the pages stay. */
	public synchronized void clearArticles() {
		for (ArticleSection section : sections) {
			section.articles.clear();
		}
	}

	/** Forgets the pages and articles (they are read again from the layout). */
	public synchronized void clear() {
		sections.clear();
		pages.clear();
	}
}
