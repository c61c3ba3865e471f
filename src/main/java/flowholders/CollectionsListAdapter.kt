/*
 * Lists the items of a collection cell's state as padded text rows: an article shows its built
 * title's text, other items their string form.
 */
package flowholders

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.Article

/** The items of a collection cell as plain text rows (the titles of its articles). */
class CollectionsListAdapter(private val holder: CollectionViewHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read from the holder on every call, so rows follow its latest bind; a null list shows no
     * rows.
     */
    private val items: List<Any?>
        get() = holder.state.model.items ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        // 16 dp in pixels, e.g. 32 at density 2.0.
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad / 2, pad, pad / 2)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (viewHolder.itemView as TextView).text = if (item is Article) item.buildTitle()?.text else item?.toString()
    }

    override fun getItemCount(): Int = items.size
}
