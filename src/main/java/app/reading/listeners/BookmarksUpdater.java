/*
 * Updates the bookmarks list when a bookmark changes. Kind 0 reads the bookmark from a
 * BookmarkChangedEvent, and any other kind reads it from the article of an ArticleBookmarkEvent.
 * Both hand it to the adapter and then refresh the view.
 */
package app.reading.listeners;

import articles.ArticleBookmarkEvent;

import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView;

import messages.BookmarkChangedEvent;

public final class BookmarksUpdater implements io.reactivex.functions.Consumer {
    public final int kind;
    public final BookmarksView bookmarksView;

    @Override
    public final void accept(Object obj) {
        // The event class must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                BookmarksView bookmarksView = this.bookmarksView;
                BookmarkChangedEvent bookmarkEvent = (BookmarkChangedEvent) obj;
                bookmarksView.adapter.update(bookmarkEvent.bookmark);
                bookmarksView.refresh();
                return;
            default:
                BookmarksView bookmarksView2 = this.bookmarksView;
                ArticleBookmarkEvent articleEvent = (ArticleBookmarkEvent) obj;
                bookmarksView2.adapter.update(articleEvent.article.bookmark);
                bookmarksView2.refresh();
                return;
        }
    }

    public BookmarksUpdater(BookmarksView bookmarksView, int kind) {
        this.kind = kind;
        this.bookmarksView = bookmarksView;
    }
}
