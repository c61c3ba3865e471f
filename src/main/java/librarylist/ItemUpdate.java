package librarylist;

import library.LibraryController;
import views.LibraryItemView;

/** Refreshes, on the main thread, the view of a library entry whose download (id) made progress. */
public final class ItemUpdate implements Runnable {
    public final LibraryController.ItemListener.ItemEntry entry;
    public final long id;

    public ItemUpdate(LibraryController.ItemListener.ItemEntry entry, long id) {
        this.entry = entry;
        this.id = id;
    }

    @Override
    public void run() {
        LibraryItemView view = entry.viewRef.get();
        // The view may have been recycled for another item meanwhile.
        if (view != null && view.getMyLibraryGroupItem() != null && view.getMyLibraryGroupItem().item != null
                && view.getMyLibraryGroupItem().item.downloadId == id) {
            view.update();
        }
    }
}
