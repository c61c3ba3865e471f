package com.evsanor.dravino.android.core.mylibrary;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One issue in the user's library (a row of the "newspapers" table): which title and date it is, its
 * download state and flags, the reading position and the files it is stored as under its directory.
 */
public class Newspaper {

	/** State bits (see {@link #state}). */
	public static final int STATE_DOWNLOADING = 0x01;
	public static final int STATE_DOWNLOADED = 0x02;
	public static final int STATE_READ = 0x04;
	public static final int STATE_NEW = 0x08;
	public static final int STATE_UPDATING = 0x10;
	public static final int STATE_REMOVED = 0x20;
	public static final int STATE_ACTIVATED = 0x40;

	/** Told when the issue's state or download progress changes. */
	public interface Listener {
		default void onStateChanged(int state) {
		}

		default void onDownloadProgress(int progress) {
		}
	}

	/** ROWID in the "newspapers" table. */
	public long id;
	public String cid;
	public String issueId;
	public String title;
	public String displayName;
	public String serviceName;
	public String language;
	public Date issueDate;
	public Date activationDate;
	public Date expirationDate;
	public Date reportedDate;
	/** Bit set of STATE_* values. */
	public final AtomicInteger state = new AtomicInteger();
	/** The library's flag bits (8: download started by the user). */
	public final AtomicInteger flags = new AtomicInteger();
	/** Download progress, 0..100. */
	public int progress;
	public int status;
	public int version;
	public String expungeVersion;
	public int currentPage;
	public int pageCount;
	public int backgroundColor;
	public int screenshotProtection;
	public int smartMode;
	public long downloadId;
	public boolean downloadable = true;
	public boolean locked;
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
	public String serverMessage;
	public String subscription = "";
	public String coverBaseUrl;
	public String pageBaseUrl;
	/** The addresses to activate the issue's download at. */
	public List<String> activationUrls = new ArrayList<>();
	/** Page ranges of a partial download; null = all pages. */
	public List<?> pageRanges;
	/** Folder the issue's files are stored in. */
	public File directory;
	public Object cachedThumbnail;

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public Newspaper() {
	}

	public Newspaper(String cid, String issueId, File directory) {
		this.cid = cid;
		this.issueId = issueId;
		this.directory = directory;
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

	public String getServiceName() {
		return serviceName;
	}

	public int getState() {
		return state.get();
	}

	public int getFlags() {
		return flags.get();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageIndex(Integer page) {
		currentPage = page == null ? 0 : page;
	}

	public boolean isDownloaded() {
		return (getState() & STATE_DOWNLOADED) != 0;
	}

	public boolean isRemoved() {
		return (getState() & STATE_REMOVED) != 0;
	}

	public boolean isNewIssue() {
		return (getState() & STATE_NEW) != 0 && (getState() & STATE_READ) == 0;
	}

	/** It can be opened: downloaded, not removed, not locked. */
	public boolean isAvailable() {
		return isDownloaded() && !isRemoved() && !locked;
	}

	public void markRead() {
		setState((getState() | STATE_READ) & ~STATE_NEW);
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

	/** Marks the download as running with {@code percent} done; {@code notify}: tell the listeners. */
	public void applyFlags(int percent, boolean notify) {
		state.set((getState() | STATE_DOWNLOADING) & ~STATE_REMOVED);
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

	public String getCoverBaseUrl() {
		return coverBaseUrl;
	}

	public String getPageBaseUrl() {
		return pageBaseUrl;
	}

	// ---- files ----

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
