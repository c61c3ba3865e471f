package collections;

import loading.ArticleLoader;

/** A panel of article content; its listener is told each time the content it shows was loaded anew. */
public final class ContentPanel {
    private ContentPanel() {
    }

    /** Told of the panel's newly loaded content. */
    public interface ContentChangeListener {
        void onContentChanged(ArticleLoader.Result loadResult);
    }
}
