/*
 * Background task that builds the search index for the owner's issue. Any Throwable is printed and
 * swallowed, so run always returns normally.
 */
package app.library.download;

import app.injection.AppContext;
import execution.TaskExecutor;

public class SearchIndexTask extends TaskExecutor.Task {
    public final LibraryItemDownloader owner;

    public SearchIndexTask(LibraryItemDownloader owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            AppContext.getInstance().getSearchIndex().build(owner.item);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
