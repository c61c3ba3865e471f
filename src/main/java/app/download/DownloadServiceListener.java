/*
 * Reacts to service state changes by having DownloadService show a newly built notification; the
 * previous and new state values are not read, so every change rebuilds it.
 */
package app.download;

import com.evsanor.dravino.android.core.downloading.DownloadService;

import services.Notifications;
import services.ServiceState;

public final class DownloadServiceListener implements ServiceState.Listener {
    public final DownloadService service;

    @Override
    public final void onStateChanged(boolean previousState, boolean newState) {
        DownloadService downloadService = this.service;
        int notificationId = DownloadService.notificationId;
        downloadService.showNotification(Notifications.build());
    }

    public DownloadServiceListener(DownloadService downloadService) {
        this.service = downloadService;
    }
}
