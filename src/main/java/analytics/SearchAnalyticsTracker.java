package analytics;

/**
 * Events of the global search screen: its tabs, "see all" links, result taps and history.
 */
public interface SearchAnalyticsTracker {

    void trackSearchResults();

    void trackSearchHistoryTermClick();

    void trackSearchArticleLoaded(int position, boolean result);

    void trackSearchPublicationTabClick();

    void trackSearchArticleTabClick();

    void trackSearchBookTabClick();

    void trackSearchInterestTabClick();

    void trackSearchPublicationSeeAll();

    void trackSearchArticleSeeAll();

    void trackSearchBookSeeAll();

    void trackSearchInterestSeeAll();

    void trackSearchPublicationClick(boolean result);

    void trackSearchArticleClick(boolean result);

    void trackSearchBookClick(boolean result);

    void trackSearchInterestClick(boolean result);
}
