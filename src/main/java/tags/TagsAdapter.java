package tags;

import articles.ArticleEvent;

/**
 * The list of tags a reader searches and picks from (app.social.TagsPanelListener is its listener).
 * Only its listener is used so far; the list's members come with the files that use them.
 */
public class TagsAdapter {

    /** Told of the tag picked from the list and of each change of the search query typed over it. */
    public interface Listener {
        void onTagSelected(ArticleEvent tag);

        void onQueryChanged(String query);
    }
}
