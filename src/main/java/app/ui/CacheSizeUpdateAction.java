package app.ui;

import issues.ArticleEntry;

import jn.l_2;

import kn.j_2;

import xm.m_2;

public final class CacheSizeUpdateAction extends j_2 implements l_2 {
	public final ReaderController owner;

	public CacheSizeUpdateAction(ReaderController readerController) {
		super(1);
		this.owner = readerController;
	}

	/**
	 * The value may be any Number and is read as a long. The current entry is reapplied so it
	 * reflects the new size; nothing is reapplied while there is no entry yet.
	 */
	@Override
	public final Object invoke(Object obj) {
		long longValue = ((Number) obj).longValue();
		ReaderController readerController = this.owner;
		readerController.cacheSize = longValue;
		ArticleEntry entry = readerController.entry;
		if (entry != null) {
			readerController.applyEntry(entry);
		}
		return m_2.a;
	}
}
