package articles;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per issue, the articles the publisher has withdrawn ("expunged") from it. The activation
 * response lists them; each activation starts from an empty set (reset) and refills it.
 */
public final class ArticleIndex {

    private static final Map<String, Set<String>> EXPUNGED = new HashMap<>();

    private ArticleIndex() {
    }

    private static String key(MyLibraryItem item) {
        return item.cid + "/" + item.issueId;
    }

    /** Forgets the withdrawn articles of the item. */
    public static synchronized void reset(MyLibraryItem item) {
        EXPUNGED.remove(key(item));
    }

    /** Records that the article was withdrawn from the item. */
    public static synchronized void expunge(MyLibraryItem item, String articleId) {
        Set<String> ids = EXPUNGED.get(key(item));
        if (ids == null) {
            ids = new HashSet<>();
            EXPUNGED.put(key(item), ids);
        }
        ids.add(articleId);
    }
}
