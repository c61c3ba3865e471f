package listeners;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView;

import java.util.Set;

import app.callbacks4.CollectionsApi;
import app.events.EventBus;
import bookmarks.Bookmark;
import bookmarks.BookmarkCollectionsDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import messages.BookmarkChangedEvent;

/**
 * Saves the collections chosen in a {@link BookmarkCollectionsDialog} for one bookmarked item of a
 * bookmarks list. Once the server took them, the bookmark gets the new collections and a
 * BookmarkChangedEvent is posted: the bookmarks lists then keep, add or drop its row.
 */
public class BookmarkDialogListener implements BookmarkCollectionsDialog.Listener {
    private final BookmarksView bookmarksView;
    private final Service service;
    private final String itemId;

    public BookmarkDialogListener(BookmarksView bookmarksView, Service service, String itemId) {
        this.bookmarksView = bookmarksView;
        this.service = service;
        this.itemId = itemId;
    }

    @Override
    public void onCollectionsChosen(final Set<String> collectionIds) {
        CollectionsApi.updateArticleCollections(service, itemId, collectionIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Bookmark bookmark = findBookmark();
                    bookmark.collections.clear();
                    bookmark.collections.addAll(collectionIds);
                    EventBus.instance.subject.onNext(new BookmarkChangedEvent(bookmark));
                    // A failed save changes nothing: the bookmark keeps its collections and rows.
                }, error -> { });
    }

    /** The listed bookmark with the item's id, or a new one when the list no longer holds it. */
    private Bookmark findBookmark() {
        for (Bookmark bookmark : bookmarksView.bookmarksAdapter.filter.bookmarks) {
            if (itemId.equals(bookmark.id)) {
                return bookmark;
            }
        }
        return new Bookmark(itemId, null);
    }
}
