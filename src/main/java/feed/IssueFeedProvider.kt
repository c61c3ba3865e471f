package feed

import app.articles.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import layout.ArticleLayoutManager

/**
 * The text feed of one issue: the articles the server returns for the issue, in reading order, with
 * a header before each run of articles of one section (built by SwitchingFunction kind 29). The
 * issue's layout ([issueLayout]) gives each article its section and page; [layoutManager] lays out
 * each article's preview once.
 */
class IssueFeedProvider(
    @JvmField val issueLayout: IssueLayout,
    @JvmField val layoutManager: ArticleLayoutManager
) {
    /** The language the articles are translated into (ISO code); null: the issue's own language. */
    @JvmField
    var translationIso: String? = null

    /** Whether reading the issue in [translationIso] has been reported to analytics. */
    @JvmField
    var translationReported = false

    /** Whether the feed has been built from the server's articles. */
    @JvmField
    var isLoaded = false

    /**
     * An issue as its feed lays it out: the library item of the issue and the articles of its layout,
     * each with its section and page.
     */
    class IssueLayout(
        @JvmField val myLibraryItem: MyLibraryItem,
        @JvmField val displayArticles: List<Article>
    )
}
