package listeners

import android.content.Context
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import flowmodel.PageSetArgs

/** What the reading flow's cells report to their screen (ClickActionListener kinds 17-20). */
interface FlowListener {
    /** A page set was tapped at [position] of the flow. */
    fun onPageSetClick(args: PageSetArgs, position: Int)

    /** The items of a collection cell are to be added to [collection]. */
    fun onAddToCollection(collection: Collection, items: List<Any?>)

    /** One of a collection cell's options was picked ([option] is its index). */
    fun onCollectionOption(context: Context, collection: Collection?, option: Int)
}
