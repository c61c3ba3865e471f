package com.evsanor.dravino.android.core.mylibrary;

import android.graphics.Bitmap;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.feed.IssueInfo;

/**
 * One issue in the user's library (a row of the "newspapers" table): which title and date it is, its
 * download state and flags, the reading position and the files it is stored as under its directory.
 */
public class Newspaper extends MyLibraryItem {

	/** Told when the issue's state or download progress changes. */
	public interface Listener {
		default void onStateChanged(int state) {
		}

		default void onDownloadProgress(int progress) {
		}

		/** The download makes no headway: the connection is too slow or keeps dropping. */
		default void onBadConnection() {
		}

		/** The server refused to activate the issue's download. */
		default void onActivationError() {
		}
	}

	/**
	 * Looks for a newer version of a downloaded issue: hands the issue to the download queue
	 * ({@link #downloadStarter}), which fetches its activation again and downloads what changed.
	 */
	public class Updater {
		/** Marks the issue as updating and queues it; false when nothing can take it (no starter set). */
		public boolean refresh() {
			Consumer<Newspaper> starter = downloadStarter;
			if (starter == null || !isDownloaded()) {
				return false;
			}
			setState(getState() | STATE_UPDATING);
			starter.accept(Newspaper.this);
			return true;
		}
	}

	/**
	 * Starts or resumes an issue's download. Until the download service runs, through the app's
	 * download client (which binds the service and hands it the issue's download id); the running
	 * service puts its start command here, and puts the client back when it ends.
	 */
	public static final Consumer<Newspaper> CLIENT_STARTER = issue -> {
		app.injection.AppContext.get().downloadClient.startDownload(issue.downloadId);
	};

	public static volatile Consumer<Newspaper> downloadStarter = CLIENT_STARTER;

	public String displayName;
	public Date activationDate;
	public Date expirationDate;
	public Date reportedDate;
	/** Download progress, 0..100. */
	public int progress;
	public int status;
	public int version;
	public String expungeVersion;
	public int backgroundColor;
	public int screenshotProtection;
	public int smartMode;
	public long downloadId;
	public boolean downloadable = true;
	public boolean hidden;
	public boolean suspended;
	public boolean allowOffline;
	public boolean textAvailable;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public boolean flagF;
	public boolean flagG;
	public boolean flagZ;
	/** The activation flags of the issue's record (core.mylibrary.NewspaperXmlParser, activation-flag-a ... -c). */
	public boolean activationFlagA;
	public boolean activationFlagB;
	public boolean activationFlagC;
	public String serverMessage;
	public String subscription = "";
	public String coverBaseUrl;
	public String pageBaseUrl;
	/** The addresses to activate the issue's download at. */
	public List<String> activationUrls = new ArrayList<>();
	/** Page ranges of a partial download; null = all pages. */
	public List<?> pageRanges;
	public Object cachedThumbnail;
	/** The publisher's issue entry matched to this issue (advice and unread addresses), or null. */
	public IssueInfo issueInfo;
	/** The issue's pages once its layout has been read. */
	public final PageList pages = new PageList();
	/** Whether the reader has already marked this issue (set once, then saved with the item); null = never. */
	public Boolean marked;
	public final Updater updater = new Updater();
	/** The issue's catalog entry, built on first use. */
	private CatalogItem catalogEntry;

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public Newspaper() {
	}

	public Newspaper(String cid, String issueId, File directory) {
		this.cid = cid;
		this.issueId = issueId;
		this.directory = directory;
	}

	/** The title with the issue date, e.g. "Daily News, 2024-03-01". */
	public String getDisplayName() {
		if (displayName != null) {
			return displayName;
		}
		if (issueDate == null) {
			return title;
		}
		return title + ", " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(issueDate);
	}

	/** The issue's pages (the store the reader and the sections list read them from). */
	public PageList getPageStore() {
		return pages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setPageIndex(Integer page) {
		currentPage = page == null ? 0 : page;
	}

	public boolean isDownloaded() {
		return (getState() & STATE_DOWNLOADED) != 0;
	}

	/** A download of the issue is running: applyFlags set the bit and the issue is not downloaded yet. */
	public boolean isDownloading() {
		return !isDownloaded() && (getState() & STATE_DOWNLOADING) != 0;
	}

	public boolean isRemoved() {
		return (getState() & STATE_REMOVED) != 0;
	}

	public boolean isNewIssue() {
		return (getState() & STATE_NEW) != 0 && (getState() & STATE_READ) == 0;
	}

	/** It can be opened: downloaded, not removed, not locked. */
	public boolean isAvailable() {
		return isDownloaded() && !isRemoved() && !isLocked;
	}

	public void markRead() {
		int newState = state.updateAndGet(current -> (current | STATE_READ) & ~STATE_NEW);
		for (Listener l : listeners) {
			l.onStateChanged(newState);
		}
	}

	/** Sets the state bits and tells the listeners. */
	public void setState(int newState) {
		state.set(newState);
		for (Listener l : listeners) {
			l.onStateChanged(newState);
		}
	}

	/** Records the download progress (0..100); {@code notify}: tell the listeners. */
	public void updateProgress(int percent, boolean notify) {
		progress = Math.max(0, Math.min(100, percent));
		if (notify) {
			for (Listener l : listeners) {
				l.onDownloadProgress(progress);
			}
		}
	}

	/**
	 * Marks the download as running with {@code percent} done, or, at 100 (every part of the item is on
	 * the device, LibraryItemDownloader.getProgressPercent), as downloaded and stored; {@code notify}: tell the listeners.
	 */
	public void applyFlags(int percent, boolean notify) {
		// One atomic change: the downloader's threads set their part bits meanwhile.
		state.updateAndGet(current -> {
			int running = (current | STATE_DOWNLOADING) & ~STATE_REMOVED;
			return percent >= 100 ? (running | STATE_DOWNLOADED) & ~STATE_DOWNLOADING : running;
		});
		if (percent >= 100) {
			// Stored at once: the downloader reads the row back (refresh) when a part is done.
			save();
		}
		updateProgress(percent, notify);
	}

	public void addListener(Listener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners the current state (after the item was changed elsewhere). */
	public void notifyStateChanged() {
		int current = getState();
		for (Listener l : listeners) {
			l.onStateChanged(current);
		}
	}

	/** The download makes no headway: the listeners show that the connection is bad. */
	public void notifyBadConnection() {
		for (Listener l : listeners) {
			l.onBadConnection();
		}
	}

	/** The server refused the activation: the listeners show the error. */
	public void showActivationError() {
		for (Listener l : listeners) {
			l.onActivationError();
		}
	}

	/** Opens the page of a section entry (an entry's id is its page index, 0-based). */
	public void setSection(int index) {
		currentPage = index;
	}

	/** The page being read from now on (0-based), kept with the item so the reader reopens there. */
	public void setCurrentPage(int page) {
		currentPage = page;
		NewspaperStore.save(this);
	}

	/**
	 * Reads the issue's articles from its downloaded smart layout into its article store
	 * (app.library.download.ArticleStoreSource) on the io scheduler; forceDownload: read again even
	 * when the store holds articles. QueuedIssue reads its own files the same way.
	 */
	public io.reactivex.Single<ArticleStore> fetchArticles(boolean forceDownload) {
		return io.reactivex.Single.fromCallable(new app.library.download.ArticleStoreSource(this, forceDownload))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	/**
	 * Reads the issue again: its row from the library's table and, from its layout file, the articles of its table
	 * of contents (made from the layout when it has none). Returns the item (run off the main thread).
	 */
	public Newspaper reload() {
		releaseCachedThumbnail();
		refresh();
		try {
			new app.library.download.ArticleStoreSource(this, true).call();
		} catch (Exception e) {
			android.util.Log.w("Newspaper", "the table of contents of " + issueId + " can't be read", e);
		}
		return this;
	}

	/**
	 * Reads the issue's row back from the library's table and tells the listeners its state. The state
	 * bits stay as held: the downloader's threads set them (and store them) while the row is read.
	 */
	public void refresh() {
		NewspaperStore.load(this);
		notifyStateChanged();
	}

	/**
	 * Drops what was derived from the issue's files (its table of contents, the cached thumbnail), so
	 * it is read again, and tells the listeners.
	 */
	public void invalidate() {
		articleStore = null;
		releaseCachedThumbnail();
		notifyStateChanged();
	}

	/**
	 * Brings the state bits in line with the files on the device: an issue whose folder is gone is no
	 * longer downloaded; one whose pages are all there is. Stores the row when the state changed.
	 */
	public void sync() {
		int old = getState();
		int next = old;
		File dir = directory;
		if (dir == null || !dir.exists()) {
			next &= ~STATE_DOWNLOADED;
		} else if ((old & STATE_DOWNLOADING) == 0 && getPagesFile().exists()) {
			next |= STATE_DOWNLOADED;
		}
		if (next != old) {
			setState(next);
			save();
		}
	}

	/** Frees the thumbnail held in memory. */
	public void releaseCachedThumbnail() {
		Object thumbnail = cachedThumbnail;
		cachedThumbnail = null;
		if (thumbnail instanceof Bitmap && !((Bitmap) thumbnail).isRecycled()) {
			((Bitmap) thumbnail).recycle();
		}
	}

	/** The issue's catalog entry: its title, cid, issue id, date and service. */
	public synchronized CatalogItem getIssueInfo() {
		if (catalogEntry == null) {
			catalogEntry = new CatalogItem(cid, title);
			catalogEntry.type = CatalogItem.Type.Issue;
		}
		catalogEntry.cid = cid;
		catalogEntry.title = title;
		catalogEntry.issueId = issueId;
		catalogEntry.issueDate = issueDate;
		catalogEntry.date = issueDate;
		catalogEntry.serviceName = serviceName;
		return catalogEntry;
	}

	/** The same as {@link #getIssueInfo()}. */
	public CatalogItem getIssue() {
		return getIssueInfo();
	}

	public String getCoverBaseUrl() {
		return coverBaseUrl;
	}

	/**
	 * Address of the issue's cover scaled to width pixels (the cover address with a width
	 * parameter), or null when the issue has no cover address.
	 */
	public String getThumbnailUrl(int width) {
		if (coverBaseUrl == null || coverBaseUrl.isEmpty()) {
			return null;
		}
		return android.net.Uri.parse(coverBaseUrl).buildUpon()
				.appendQueryParameter("width", String.valueOf(width)).build().toString();
	}

	public String getPageBaseUrl() {
		return pageBaseUrl;
	}

	// ---- files ----

	/**
	 * Whether a file just downloaded for this issue is usable: it exists and is not empty, and an image
	 * (.jpg, .jpeg, .png, .webp) has a readable size. A file that fails is deleted and loaded again.
	 */
	public boolean verifyFile(File file) {
		if (file == null || !file.isFile() || file.length() == 0) {
			return false;
		}
		String name = file.getName().toLowerCase(Locale.ROOT);
		if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
			android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			android.graphics.BitmapFactory.decodeFile(file.getPath(), bounds);
			return bounds.outWidth > 0 && bounds.outHeight > 0;
		}
		return true;
	}

	public File getCacheDirectory(String name) {
		File dir = new File(directory, name);
		dir.mkdirs();
		return dir;
	}

	public File getCoverFile() {
		return new File(directory, "cover.jpg");
	}

	public File getThumbnailFile() {
		return new File(directory, "thumbnail.jpg");
	}

	public File getMastheadFile() {
		return new File(directory, "masthead.png");
	}

	/** The publication's logo in colour (getMastheadFile is the white one). */
	public File getColorMastheadFile() {
		return new File(directory, "masthead-color.png");
	}

	public File getIndexFile() {
		return new File(directory, "index.xml");
	}

	public File getTextFile() {
		return new File(directory, "text.xml");
	}

	public File getLayoutFile() {
		return new File(directory, "layout.xml");
	}

	public File getPagesFile() {
		return new File(directory, "pages.xml");
	}

	public File getPdfFile() {
		return new File(directory, "issue.pdf");
	}

	public File getThumbnailsFile() {
		return new File(directory, "thumbnails.bin");
	}

	/** The issue has its search index file. */
	public boolean hasSearchIndex() {
		return getIndexFile().exists();
	}

	/** Key of the thumbnail in the image cache: the issue id and its version. */
	public String getThumbnailCacheKey() {
		return "thumb:" + issueId + ":" + version;
	}

	@Override
	public String toString() {
		return "Newspaper{" + issueId + "}";
	}
}
