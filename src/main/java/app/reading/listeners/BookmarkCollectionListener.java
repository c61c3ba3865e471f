package app.reading.listeners;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView;

import dialogs.CollectionsDialog;

/**
 * The bookmarks screen's answer to a collections dialog: the collection picked for bookmark
 * {@link #articleId} of {@link #service} is where {@link #view} moves it (app.ui.CallbackDispatcher
 * kind 12).
 */
public final class BookmarkCollectionListener implements CollectionsDialog.Listener {
    public final BookmarksView view;
    public final Service service;
    public final String articleId;

    public BookmarkCollectionListener(BookmarksView view, Service service, String articleId) {
        this.view = view;
        this.service = service;
        this.articleId = articleId;
    }
}
