package com.evsanor.dravino.android.core.mylibrary;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;

/**
 * One page of an issue with the articles that start on it, and the section (e.g. "Sports") the page
 * belongs to.
 */
public class ArticleSection {

	/** A page's size in the layout's units. */
	public static class Size {
		public int width;
		public int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** The page's index in its issue (0-based), set when the page is added to the ArticleStore. */
	public int id;
	/** Page number, 1-based, as printed. */
	public int pageNumber;
	public String pageName;
	public String sectionName;
	public Size size = new Size(0, 0);
	public final List<Article> articles = new ArrayList<>();

	public ArticleSection() {
	}

	public ArticleSection(int pageNumber, String pageName, String sectionName, int width, int height) {
		this.pageNumber = pageNumber;
		this.pageName = pageName;
		this.sectionName = sectionName;
		this.size = new Size(width, height);
	}
}
