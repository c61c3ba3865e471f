package app.injection;

import app.data.DataModule;
import content.DownloadProvider;
import settings.SyncService;

import javax.inject.Provider;

/** The service component's binding of the sync service, which takes no downloads (it syncs the app's services). */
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
