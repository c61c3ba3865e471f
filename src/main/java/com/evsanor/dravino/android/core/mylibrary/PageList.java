package com.evsanor.dravino.android.core.mylibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The pages of an issue in reading order (index 0 is the first page). */
public class PageList {

	private final List<PageLayout> pages = new ArrayList<>();

	public PageList() {
	}

	public PageList(List<PageLayout> pages) {
		set(pages);
	}

	/** Replaces the pages. */
	public synchronized void set(List<PageLayout> newPages) {
		pages.clear();
		if (newPages != null) {
			pages.addAll(newPages);
		}
	}

	/** The page at {@code index} (0-based), or null when there is no such page. */
	public synchronized PageLayout getPage(int index) {
		return index >= 0 && index < pages.size() ? pages.get(index) : null;
	}

	/** The page printed with {@code number}, or null. */
	public synchronized PageLayout findByNumber(int number) {
		for (PageLayout page : pages) {
			if (page.number == number) {
				return page;
			}
		}
		return null;
	}

	public synchronized int size() {
		return pages.size();
	}

	public synchronized List<PageLayout> toList() {
		return new ArrayList<>(pages);
	}

	/**
	 * The pages in reading order: with {@code copy} a list of their own the caller may change,
	 * otherwise a read-only view of this list.
	 */
	public synchronized List<PageLayout> getPages(boolean copy) {
		return copy ? new ArrayList<>(pages) : Collections.unmodifiableList(pages);
	}
}
