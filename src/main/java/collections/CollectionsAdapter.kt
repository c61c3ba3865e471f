package collections

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.ClickActionListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import state.CollectionsState

/**
 * The collections of a profile, one row each (its name). A tap hands the collection and the
 * state's profile id to [listener] (ClickActionListener kind 5). The screen swaps [state] whole
 * and refreshes (app.dispatch3.ObserverDispatcher kind 4).
 */
class CollectionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onCollectionSelected(collection: Collection, profileId: String)
    }

    @JvmField
    var listener: Listener? = null

    @JvmField
    var state: CollectionsState = CollectionsState(0, 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val collection = state[position]
        val row = holder.itemView as TextView
        row.text = collection.name
        row.setOnClickListener(ClickActionListener(listener = listener, collection = collection, profileId = state.profileId ?: ""))
    }

    override fun getItemCount(): Int = state.size

    /** Shows [state] anew (it was swapped whole). */
    fun refresh() {
        notifyDataSetChanged()
    }
}
