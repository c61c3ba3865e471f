/*
 * Gathers the sync provider, schedulers, trial eligibility repository, bookmark provider and app
 * config into public final fields assigned once in the constructor; the class itself does no work.
 */
package saved;

import app.callbacks4.TrialEligibilityRepository;
import app.config.AppConfig;
import bookmarks.BookmarkProvider;
import scheduling.SchedulerProvider;
import sync.SyncProvider;

/** The user's saved items: synced by the sync provider, for the current service's bookmarks. */
public final class SavedItemsRepository {
    public final SyncProvider sync;
    public final SchedulerProvider schedulers;
    public final TrialEligibilityRepository trials;
    public final BookmarkProvider bookmarks;
    public final AppConfig config;

    /**
     * Each argument is stored as given, with no null check, so callers read these shared instances
     * directly.
     */
    public SavedItemsRepository(SyncProvider sync, SchedulerProvider schedulers, TrialEligibilityRepository trials,
            BookmarkProvider bookmarks, AppConfig config) {
        this.sync = sync;
        this.schedulers = schedulers;
        this.trials = trials;
        this.bookmarks = bookmarks;
        this.config = config;
    }
}
