/*
 * Holds the same two fixed entries for every search: an empty socialInfoArticles and comment set
 * to LatestByAll.
 */
package feed;

import java.util.HashMap;

public class SearchParams extends HashMap<String, String> {
    public SearchParams(SearchFeedProvider searchFeedProvider) {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }
}
