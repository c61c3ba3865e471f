package analytics;

import android.app.Activity;

/**
 * Taps on a sponsor (the hotspot sponsor of free access) in the welcome list and the carousel;
 * listPosition is the sponsor's place in the list.
 */
public interface SponsorAnalyticsTracker {

    void trackSponsorWelcomeTap(Activity activity, int listPosition, String sponsorName);

    void trackSponsorCarouselTap(Activity activity, int listPosition, String sponsorName);
}
