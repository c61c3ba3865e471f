package sync;

import content.DownloadProvider;

/** Syncs the saved items through the download provider. */
public final class SyncProvider {
    public final DownloadProvider downloads;

    public SyncProvider(DownloadProvider downloads) {
        this.downloads = downloads;
    }
}
