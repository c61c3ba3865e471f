package flowholders

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.icck.Elespectador.R
import listeners.FlowListener

/**
 * A collection cell of the reading flow: the collection and the items it shows. Its options and
 * "add to collection" go to the flow's [FlowListener].
 */
open class CollectionViewHolder(@JvmField val rootView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(rootView) {

    /** The collection shown and its items (articles). */
    class Model(@JvmField val collection: Collection?, @JvmField val items: List<Any?>?)

    class State(@JvmField var model: Model)

    @JvmField
    var state: State = State(Model(null, null))

    fun bind(collection: Collection?, items: List<Any?>?) {
        state = State(Model(collection, items))
    }

    /** Lists the cell's options; the one picked goes to the listener with its index. */
    fun showOptions(context: Context, listener: FlowListener) {
        val options = arrayOf<CharSequence>(context.getString(R.string.collections))
        AlertDialog.Builder(context)
            .setItems(options) { _, which -> listener.onCollectionOption(context, state.model.collection, which) }
            .show()
    }

    /** Adds the cell's items to [collection]. */
    fun addToCollection(listener: FlowListener, collection: Collection) {
        listener.onAddToCollection(collection, state.model.items ?: emptyList())
    }
}
