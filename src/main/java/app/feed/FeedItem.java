package app.feed;

/**
 * An interest (a topic the reader can follow) as the interest feeds and the interest search deliver
 * it: the home feed's interest row (app.social.InterestAdapter, which names it homefeed.FeedItem)
 * and the search screen's interests page (SearchResultsInterestsView and its cells). Filled from
 * the server's JSON.
 */
public class FeedItem {
    /** The interest's id; a cell keeps it as its tag while its image loads. */
    public int id;
    /** The name shown on the interest's cell. */
    public String name;
    /** The interest's image (null: the cell loads no image). */
    public String image;
}
