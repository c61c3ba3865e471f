package listeners

import android.widget.TextView
import app.articles.Article
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

/**
 * The flow listener of the article feeds: besides [FlowListener] it gets the "more" button of an
 * article cell (ClickActionListener kind 20) with the cell's title view, to anchor a menu.
 */
abstract class DefaultFlowListener : FlowListener {
    abstract fun onMoreClick(type: Int, titleView: TextView, article: Article, section: HomeFeedSection?, index: Int)
}
