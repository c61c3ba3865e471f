package com.evsanor.dravino.android.core.mylibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "newspapers" table of the app's database: one row per library item, keyed by its ROWID
 * ({@link MyLibraryItem#id}). Also tells the registered listeners when an item has changed.
 */
public final class NewspaperStore {

	/** Told when a library item has been changed (downloaded, activated, updated, ...). */
	public interface Listener {
		void onItemChanged(MyLibraryItem item);
	}

	public static final String TABLE = "newspapers";

	private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

	private NewspaperStore() {
	}

	public static void addListener(Listener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/** Writes the item's row: inserts it (and sets its id) the first time, else updates it. */
	public static synchronized void save(MyLibraryItem item) {
		SQLiteDatabase db = DatabaseHelper.database();
		ContentValues values = toValues(item);
		if (item.id > 0 && db.update(TABLE, values, "ROWID=?", new String[]{String.valueOf(item.id)}) > 0) {
			return;
		}
		long id = db.insert(TABLE, null, values);
		if (id > 0) {
			item.id = id;
		}
	}

	/** Stores what the item's activation changed (its version, protection, dates): the whole row. */
	public static void update(MyLibraryItem item) {
		save(item);
	}

	/**
	 * Reads the item's row back into it, all but its state bits, which stay as the item holds them (the
	 * downloader's threads set them, and store them, while the row is read); false when the item has no row.
	 */
	public static synchronized boolean load(MyLibraryItem item) {
		if (item.id <= 0) {
			return false;
		}
		try (Cursor c = DatabaseHelper.rawQuery("SELECT * FROM " + TABLE + " WHERE ROWID=?", new String[]{String.valueOf(item.id)})) {
			if (!c.moveToFirst()) {
				return false;
			}
			fromCursor(c, item, false);
			return true;
		}
	}

	/**
	 * The library's issues stored in the table (the rows with an issue id; the catalog's title rows
	 * have none), each read into a new Newspaper whose id is its ROWID.
	 */
	public static synchronized List<Newspaper> loadAll() {
		List<Newspaper> items = new java.util.ArrayList<>();
		try (Cursor c = DatabaseHelper.rawQuery("SELECT ROWID AS row_id, * FROM " + TABLE + " WHERE issue_id IS NOT NULL", null)) {
			while (c.moveToNext()) {
				Newspaper item = new Newspaper();
				item.id = c.getLong(c.getColumnIndexOrThrow("row_id"));
				fromCursor(c, item, true);
				items.add(item);
			}
		}
		return items;
	}

	/** Deletes the item's row. */
	public static synchronized void delete(MyLibraryItem item) {
		if (item.id > 0) {
			DatabaseHelper.database().delete(TABLE, "ROWID=?", new String[]{String.valueOf(item.id)});
		}
	}

	/** Tells the item's own listeners (for an issue) and the store's listeners that the item changed. */
	public static void notifyChanged(MyLibraryItem item) {
		if (item instanceof Newspaper) {
			((Newspaper) item).notifyStateChanged();
		}
		for (Listener l : listeners) {
			l.onItemChanged(item);
		}
	}

	static ContentValues toValues(MyLibraryItem item) {
		ContentValues v = new ContentValues();
		v.put("cid", item.cid);
		v.put("issue_id", item.issueId);
		v.put("title", item.title);
		v.put("service_name", item.serviceName);
		v.put("language", item.language);
		v.put("issue_date", item.issueDate == null ? null : item.issueDate.getTime());
		v.put("directory", item.directory == null ? null : item.directory.getPath());
		v.put("page_count", item.pageCount);
		v.put("current_page", item.currentPage);
		v.put("state", item.getState());
		v.put("flags", item.getFlags());
		v.put("locked", item.isLocked ? 1 : 0);
		v.put("width", item.width);
		v.put("height", item.height);
		if (item instanceof Newspaper) {
			Newspaper n = (Newspaper) item;
			v.put("version", n.version);
			v.put("expunge_version", n.expungeVersion);
			v.put("screenshot_protection", n.screenshotProtection);
			v.put("activation_date", n.activationDate == null ? null : n.activationDate.getTime());
			v.put("subscription", n.subscription);
			v.put("activation_urls", TextUtils.join("\n", n.activationUrls));
			v.put("cover_url", n.coverBaseUrl);
			v.put("allow_offline", n.allowOffline ? 1 : 0);
			v.put("flag_b", n.flagB ? 1 : 0);
			v.put("flag_c", n.flagC ? 1 : 0);
			v.put("flag_d", n.flagD ? 1 : 0);
			v.put("flag_e", n.flagE ? 1 : 0);
			v.put("flag_f", n.flagF ? 1 : 0);
			v.put("flag_g", n.flagG ? 1 : 0);
			v.put("flag_z", n.flagZ ? 1 : 0);
			v.put("activation_flag_a", n.activationFlagA ? 1 : 0);
			v.put("activation_flag_b", n.activationFlagB ? 1 : 0);
			v.put("activation_flag_c", n.activationFlagC ? 1 : 0);
		}
		return v;
	}

	static void fromCursor(Cursor c, MyLibraryItem item, boolean withState) {
		item.cid = string(c, "cid");
		item.issueId = string(c, "issue_id");
		item.title = string(c, "title");
		item.serviceName = string(c, "service_name");
		item.language = string(c, "language");
		Long date = longValue(c, "issue_date");
		item.issueDate = date == null ? null : new Date(date);
		String dir = string(c, "directory");
		item.directory = dir == null ? null : new File(dir);
		item.pageCount = intValue(c, "page_count");
		item.currentPage = intValue(c, "current_page");
		if (withState) {
			item.state.set(intValue(c, "state"));
		}
		item.flags.set(intValue(c, "flags"));
		item.isLocked = intValue(c, "locked") != 0;
		item.width = intValue(c, "width");
		item.height = intValue(c, "height");
		if (item instanceof Newspaper) {
			Newspaper n = (Newspaper) item;
			n.version = intValue(c, "version");
			n.expungeVersion = string(c, "expunge_version");
			n.screenshotProtection = intValue(c, "screenshot_protection");
			Long activation = longValue(c, "activation_date");
			n.activationDate = activation == null ? null : new Date(activation);
			String subscription = string(c, "subscription");
			n.subscription = subscription == null ? "" : subscription;
			String urls = string(c, "activation_urls");
			n.activationUrls = urls == null || urls.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(urls.split("\n")));
			n.coverBaseUrl = string(c, "cover_url");
			n.allowOffline = intValue(c, "allow_offline") != 0;
			n.flagB = intValue(c, "flag_b") != 0;
			n.flagC = intValue(c, "flag_c") != 0;
			n.flagD = intValue(c, "flag_d") != 0;
			n.flagE = intValue(c, "flag_e") != 0;
			n.flagF = intValue(c, "flag_f") != 0;
			n.flagG = intValue(c, "flag_g") != 0;
			n.flagZ = intValue(c, "flag_z") != 0;
			n.activationFlagA = intValue(c, "activation_flag_a") != 0;
			n.activationFlagB = intValue(c, "activation_flag_b") != 0;
			n.activationFlagC = intValue(c, "activation_flag_c") != 0;
		}
	}

	private static String string(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 || c.isNull(i) ? null : c.getString(i);
	}

	private static Long longValue(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 || c.isNull(i) ? null : c.getLong(i);
	}

	private static int intValue(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 || c.isNull(i) ? 0 : c.getInt(i);
	}
}
