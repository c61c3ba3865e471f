package com.evsanor.dravino.android.core.mylibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an issue as its layout describes it: its number, name and size (in layout units), the
 * section it belongs to and the article blocks placed on it.
 */
public class PageLayout {

	/** One article's box on the page (left, top, width, height in the page's layout units). */
	public static class ArticleBlock {
		public String articleId;
		public float left;
		public float top;
		public float width;
		public float height;

		public ArticleBlock() {
		}

		public ArticleBlock(String articleId, float left, float top, float width, float height) {
			this.articleId = articleId;
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
		}

		/** The point lies inside the box. */
		public boolean contains(float x, float y) {
			return x >= left && x < left + width && y >= top && y < top + height;
		}
	}

	/** Page number, 1-based, as printed. */
	public int number;
	/** The page's id on the server (its image and text are fetched under it). */
	public String id;
	public String name;
	public String sectionName;
	public int width;
	public int height;
	public final List<ArticleBlock> articles = new ArrayList<>();

	public PageLayout() {
	}

	public PageLayout(int number, String id) {
		this.number = number;
		this.id = id;
	}

	/** The printed page number (the same as {@link #number}). */
	public int getPageNumber() {
		return number;
	}

	/** The article block at the point, or null. */
	public ArticleBlock findArticle(float x, float y) {
		for (ArticleBlock block : articles) {
			if (block.contains(x, y)) {
				return block;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "PageLayout{" + number + "}";
	}
}
