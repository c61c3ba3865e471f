package com.evsanor.dravino.android.core.mylibrary;

import java.io.File;

/**
 * A document in the user's library (a PDF the user added or received) rather than an issue of a
 * publication: it is read in the document reader and downloaded as one file.
 */
public class DocumentItem extends Newspaper {

	public DocumentItem() {
	}

	public DocumentItem(String cid, String issueId, File directory) {
		super(cid, issueId, directory);
	}

	/** Clears the download and update state (and progress) before the document is opened again. */
	public void reset() {
		progress = 0;
		int old;
		int next;
		do {
			old = state.get();
			next = old & ~(STATE_DOWNLOADING | STATE_UPDATING | STATE_REMOVED | STATE_NEW);
		} while (!state.compareAndSet(old, next));
	}

	/** Marks the document as downloaded (or not), stores it and tells the listeners. */
	public void setDownloaded(boolean downloaded) {
		state.updateAndGet(current -> downloaded ? (current | STATE_DOWNLOADED) & ~STATE_DOWNLOADING : current & ~STATE_DOWNLOADED);
		notifyStateChanged();
		save();
	}

	/** The document's file. */
	public File getDocumentFile() {
		return getPdfFile();
	}
}
