package bundlelist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.ClickActionListener
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo

/**
 * The bundles a publication is sold in, one row each (the bundle's product name, or the
 * publication's bundle title); a click on a row goes to [listener] (ClickActionListener kind 8).
 */
class BundleListAdapter : RecyclerView.Adapter<BundleListAdapter.Holder>() {

    /** Told which bundle the user picked. */
    interface Listener {
        fun onBundleClick(info: NewspaperBundleInfo, bundle: Bundle)
    }

    @JvmField
    var listener: Listener? = null

    /** The rows: each bundle with the publication's bundle info it belongs to. */
    var items: List<Pair<NewspaperBundleInfo, Bundle>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(@JvmField val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (info, bundle) = items[position]
        holder.title.text = bundle.productName ?: info.title
        holder.itemView.setOnClickListener(ClickActionListener(adapter = this, newspaperBundleInfo = info, bundle = bundle))
    }

    override fun getItemCount(): Int = items.size
}
