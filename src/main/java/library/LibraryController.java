package library;

import android.util.LongSparseArray;

import app.download.DownloadClient;

import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import librarylist.ItemUpdate;
import librarylist.LibraryGroupItem;
import views.LibraryItemView;

/**
 * Keeps the rows of the library list (one LibraryGroupItem per issue of the user's library) and the
 * views that show them, so that download progress and library changes reach the visible rows.
 */
public class LibraryController {

    /** The id of no item (e.g. no download). */
    public static int DEFAULT_VALUE = -1;

    /** The list's mode: 0 lists all issues of the library. */
    public static int MODE = 0;

    /** The id the controller is logged under. */
    public static int controllerId = 0;

    /**
     * The views bound to library rows, by download id, for DownloadClient: its incoming progress
     * messages refresh the views showing that download.
     */
    public static class ItemListener implements DownloadClient.Listener {

        /** A bound view; held weakly, so a view gone from the screen drops out. */
        public static class ItemEntry {
            public final WeakReference<LibraryItemView> viewRef;
            public final long id;

            public ItemEntry(LibraryItemView view, long id) {
                this.viewRef = new WeakReference<>(view);
                this.id = id;
            }
        }

        public final LongSparseArray<ItemEntry> entries = new LongSparseArray<>();

        public void bind(LibraryItemView view, long id) {
            entries.put(id, new ItemEntry(view, id));
        }

        public void unbind(long id) {
            entries.remove(id);
        }
    }

    public final Library library;
    public final ItemListener itemListener = new ItemListener();
    public final List<LibraryGroupItem> items = new ArrayList<>();

    public LibraryController(Library library) {
        this.library = library;
        reload(false);
    }

    /** Rebuilds the rows from the library, then refreshes the bound views. */
    public void reload(boolean force) {
        synchronized (items) {
            items.clear();
            for (Newspaper newspaper : library.getNewspapers()) {
                if (!newspaper.hidden && !newspaper.isRemoved()) {
                    items.add(new LibraryGroupItem(newspaper.getTitle(), newspaper));
                }
            }
        }
        updateAll(force);
    }

    /**
     * Refreshes every bound view that still shows its row; {@code force} refreshes the views whose
     * row is no longer in the library too.
     */
    public void updateAll(boolean force) {
        for (int i = 0; i < itemListener.entries.size(); i++) {
            ItemListener.ItemEntry entry = itemListener.entries.valueAt(i);
            LibraryItemView view = entry.viewRef.get();
            if (view == null) {
                continue;
            }
            LibraryGroupItem row = view.getMyLibraryGroupItem();
            if (force || (row != null && contains(row))) {
                new ItemUpdate(entry, entry.id).run();
            }
        }
    }

    private boolean contains(LibraryGroupItem row) {
        synchronized (items) {
            for (LibraryGroupItem item : items) {
                if (item.item == row.item) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drops the bound views and rows; the controller is no longer used. */
    public void release() {
        itemListener.entries.clear();
        synchronized (items) {
            items.clear();
        }
    }
}
