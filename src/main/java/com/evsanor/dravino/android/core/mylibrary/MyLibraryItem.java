package com.evsanor.dravino.android.core.mylibrary;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One item of the user's library (a row of the "newspapers" table): an issue of a publication, a
 * document or a book. It knows which title and date it is, which service it came from, where its files
 * are stored, its state bits and the reading position. {@link Newspaper} is the issue kind.
 */
public class MyLibraryItem {

	/**
	 * State bits (see {@link #state}). The same int holds the downloader's bits for the parts of the
	 * item that are on the device (app.library.download.LibraryItemDownloader: 4 thumbnail, 8 index,
	 * 0x10 cover, 0x20 thumbnails, 0x40 layout read, 0x80 page images, 0x200 text, 0x400 search
	 * index, 0x800 PDF); the downloader clears bit 1 whenever it drops a part, so bit 1 is "all
	 * downloaded". The other states take bits the downloader leaves alone.
	 */
	public static final int STATE_DOWNLOADED = 0x01;
	public static final int STATE_DOWNLOADING = 0x02;
	public static final int STATE_READ = 0x1000;
	public static final int STATE_NEW = 0x2000;
	public static final int STATE_UPDATING = 0x4000;
	public static final int STATE_REMOVED = 0x8000;
	public static final int STATE_ACTIVATED = 0x10000;
	/** The item has been opened at least once. */
	public static final int STATE_OPENED = 0x20000;

	/** ROWID in the "newspapers" table; 0 until the item is first saved. */
	public long id;
	public String cid;
	public String issueId;
	public String title;
	public String serviceName;
	/** Language of the item's content, e.g. "en". */
	public String language;
	public Date issueDate;
	/** Folder the item's files are stored in. */
	public File directory;
	public int pageCount;
	/** The page being read: 0-based index. */
	public int currentPage;
	/** Bit set of STATE_* values and the downloader's part bits (see STATE_DOWNLOADED). */
	public final AtomicInteger state = new AtomicInteger();
	/** The library's own flag bits (the "flags" column), apart from the state bits. */
	public final AtomicInteger flags = new AtomicInteger();
	/** Locked by the user: kept when the library is cleaned up and not deleted with a selection. */
	public boolean isLocked;
	/** Size of the item's cover, in pixels (0 while unknown). */
	public int width;
	public int height;
	/** Extra data a kind of item carries (a book's details, for instance). */
	public Object data;
	/** The publisher turned off the text view's options (font, translation) for this item. */
	public boolean textOptionsDisabled;
	/** The item's sections, pages and articles once its layout has been read; null before. */
	public ArticleStore articleStore;

	public MyLibraryItem() {
	}

	public long getId() {
		return id;
	}

	public String getCid() {
		return cid;
	}

	public String getIssueId() {
		return issueId;
	}

	public String getTitle() {
		return title;
	}

	public String getServiceName() {
		return serviceName;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	/** The issue date as the server writes it in issue ids and addresses: yyyyMMdd ("" when undated). */
	public String getIssueDateString() {
		return issueDate == null ? "" : new SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate);
	}

	/** The issue date in {@code pattern} for {@code locale} ("" when undated). */
	public String getFormattedDate(String pattern, Locale locale) {
		return issueDate == null ? "" : new SimpleDateFormat(pattern, locale).format(issueDate);
	}

	/** The content language as an ISO code ("" when unknown). */
	public String getLanguageIso() {
		return language == null ? "" : language;
	}

	public int getState() {
		return state.get();
	}

	public int getFlags() {
		return flags.get();
	}

	public int getPageCount() {
		return pageCount;
	}

	/** The item's document: its table of contents (pages and their articles), null before its layout is read. */
	public ArticleStore getDocument() {
		return articleStore;
	}

	/** The page being read, 1-based (page 1 is the first page). */
	public int getCurrentPageNumber() {
		return currentPage + 1;
	}

	/**
	 * The folder of the item's files; {@code create}: make it when it doesn't exist yet. Null when the
	 * item has no folder.
	 */
	public File getDirectory(boolean create) {
		if (directory != null && create && !directory.exists()) {
			directory.mkdirs();
		}
		return directory;
	}

	/** Records that the user opened the item: it is no longer new, and is stored so. */
	public void markOpened() {
		int old;
		int next;
		do {
			old = state.get();
			next = (old | STATE_OPENED) & ~STATE_NEW;
		} while (!state.compareAndSet(old, next));
		save();
	}

	/** Writes the item to the "newspapers" table (inserts it the first time). */
	public void save() {
		NewspaperStore.save(this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + issueId + "}";
	}
}
