package app.injection;

import app.data.DataModule;
import content.DownloadProvider;
import settings.SyncService;

import javax.inject.Provider;

/** The service component's binding of the sync service (its downloads come from the download provider). */
public final class ServiceRepositoryProvider implements Provider<SyncService> {
    private final Provider<DownloadProvider> downloads;

    public ServiceRepositoryProvider(DataModule module, Provider<DownloadProvider> downloads, Provider<?> downloadService) {
        this.downloads = downloads;
    }

    @Override
    public SyncService get() {
        return new SyncService();
    }
}
