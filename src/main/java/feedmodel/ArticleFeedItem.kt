package feedmodel

import app.articles.Article
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import feed.ArticleItem

/** An article card of a feed: the article, the section it is listed in and its index there. */
open class ArticleFeedItem(
    @JvmField val article: Article,
    @JvmField val section: HomeFeedSection?,
    @JvmField val index: Int
) : ArticleItem {
    override fun getItemId(): Long = (article.id?.hashCode() ?: 0).toLong()

    /** 2 is the article card type of the feeds. */
    override fun getItemType(): Int = 2

    override fun getItemKey(): String? = article.key
}
