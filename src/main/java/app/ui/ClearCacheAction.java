package app.ui;

import jn.a_2;

import kn.j_2;

import xm.m_2;

public final class ClearCacheAction extends j_2 implements a_2 {
	public final ReaderController owner;

	public ClearCacheAction(ReaderController readerController) {
		super(0);
		this.owner = readerController;
	}

	/**
	 * Clears the owner's cache; the result is always m_2.a.
	 */
	@Override
	public final Object invoke() {
		this.owner.clearCache();
		return m_2.a;
	}
}
