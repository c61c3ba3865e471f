package downloads;

import com.evsanor.dravino.android.app_oem.analytics.kym.KymAnalyticsDataService;

/**
 * Follows issue downloads for the download notifications and reports each completed download to
 * the analytics service (a "download" event: app.dispatch.ActionCallback kind 9).
 */
public class DownloadTracker {

    public final KymAnalyticsDataService analytics;

    public DownloadTracker(KymAnalyticsDataService analytics) {
        this.analytics = analytics;
    }
}
