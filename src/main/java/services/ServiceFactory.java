/*
 * Holds static bindings that each return a javax.inject Provider lambda, so no dependency is
 * resolved until get() is called. The two ServiceRepository bindings ignore their parameters and
 * return AppContext's single repository, so every component sees the same list of services and the
 * same current service. The other three bindings construct a fresh object on each get(), pulling
 * each dependency from its own provider at that moment, so a dependency provider that throws fails
 * only then.
 */
package services;

import android.content.Context;

import app.callbacks4.TrialEligibilityRepository;
import app.config.AppConfig;
import app.injection.AppContext;
import bookmarks.BookmarkProvider;
import cache.BookmarkCache;
import cache.BookmarkStore;
import clock.ClockProvider;
import clock.Tracker;
import com.evsanor.dravino.android.core.CoreService;
import com.evsanor.dravino.android.core.CoreServices;
import config.GeneralInfo;
import config.ReaderConfig;
import features.FeatureFlags;
import app.config.RemoteConfig;
import repository.PageRepository;
import repository.ReaderService;
import saved.SavedItemsRepository;
import scheduling.SchedulerProvider;
import session.ReaderSession;
import settings.Session;
import settings.SettingsProvider;
import sync.SyncProvider;

import javax.inject.Provider;

/** The components' bindings of the user's services and the repositories built over them. */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    /** The running app's services (one repository for the app and every component). */
    public static Provider<ServiceRepository> createServiceRepository(Provider<Context> context, Provider<CoreServices> core,
            Provider<ReaderConfig> readerConfig, Provider<AppConfig> config, Provider<ClockProvider> clock) {
        // The parameters are ignored, and the repository is looked up on every get() rather than
        // captured when the provider is made.
        return () -> AppContext.getInstance().getServiceRepository();
    }

    /** The running app's services (one repository for the app and every component). */
    public static Provider<ServiceRepository> createRepository(Provider<Context> context, Provider<CoreService> core,
            Provider<GeneralInfo> info, Provider<AppConfig> config, Provider<SchedulerProvider> schedulers) {
        // This does the same lookup as createServiceRepository, and only the parameter types
        // differ, so either binding yields the one shared repository.
        return () -> AppContext.getInstance().getServiceRepository();
    }

    public static Provider<PageRepository> createPageRepository(Provider<BookmarkCache> bookmarks, Provider<ClockProvider> clock,
            Provider<ReaderSession> session, Provider<FeatureFlags> flags, Provider<AppConfig> config) {
        // Nothing is cached, so two get() calls give two separate PageRepository objects.
        return () -> new PageRepository(bookmarks.get(), clock.get(), session.get(), flags.get(), config.get());
    }

    public static Provider<ReaderService> createReaderService(Provider<BookmarkStore> bookmarks, Provider<Tracker> tracker,
            Provider<RemoteConfig> remoteConfig, Provider<SettingsProvider> settings, Provider<Session> session) {
        return () -> new ReaderService(bookmarks.get(), tracker.get(), remoteConfig.get(), settings.get(), session.get());
    }

    public static Provider<SavedItemsRepository> createSavedItems(Provider<SyncProvider> sync, Provider<SchedulerProvider> schedulers,
            Provider<TrialEligibilityRepository> trials, Provider<BookmarkProvider> bookmarks, Provider<AppConfig> config) {
        // Dependencies are fetched in argument order, so any side effects of their providers
        // happen in that order too.
        return () -> new SavedItemsRepository(sync.get(), schedulers.get(), trials.get(), bookmarks.get(), config.get());
    }
}
