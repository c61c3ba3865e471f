package flows;

import java.util.HashMap;
import java.util.Map;

/**
 * The bookmarks of the articles shown in a reading flow: article id to the id of the bookmark the
 * server gave it. The web page of the flow reports each change ("added" with its bookmarkId, or
 * removed).
 */
public class BookmarkManager {

    private final Map<String, String> bookmarks = new HashMap<>();

    /** Records the article's bookmark; a null bookmarkId means the article is no longer bookmarked. */
    public synchronized void setBookmark(String articleId, String bookmarkId) {
        if (bookmarkId == null) {
            bookmarks.remove(articleId);
        } else {
            bookmarks.put(articleId, bookmarkId);
        }
    }
}
