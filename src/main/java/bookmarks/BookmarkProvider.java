package bookmarks;

import app.injection.AppContext;
import com.evsanor.dravino.android.core.Service;

/** Gives the saved-items repository the service whose bookmarks it keeps: the user's current one. */
public final class BookmarkProvider {
    public Service currentService() {
        return AppContext.getInstance().getServiceRepository().getCurrentService();
    }
}
