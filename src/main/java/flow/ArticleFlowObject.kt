package flow

import app.articles.Article
import feed.ArticleCard

/**
 * An article card of an issue's text feed (SwitchingFunction kind 29): the article, shown as a
 * card of the feed, and which parts of the card are shown ([options]).
 */
class ArticleFlowObject(article: Article, @JvmField val options: Options) : ArticleCard(article) {

    /** The parts of an article card that are shown; all of them unless told otherwise. */
    data class Options(
        /** The article's picture. */
        val showPicture: Boolean = true,
        /** The ad places next to the card. */
        val showAdv: Boolean = true,
        /** The article's tools (share, bookmark, ...). */
        val showActions: Boolean = true,
        /** The button that opens the article. */
        val showActionButton: Boolean = true
    )
}
