package analytics;

import com.evsanor.dravino.android.app_oem.analytics.kym.KymAnalyticsDataService;

/** Reports completed reading of library items to the KYM analytics service. */
public final class ReadingAnalytics {
    public final KymAnalyticsDataService analyticsService;

    public ReadingAnalytics(KymAnalyticsDataService analyticsService) {
        this.analyticsService = analyticsService;
    }
}
