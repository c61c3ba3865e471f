package flowholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A page-set cell of the reading flow; [source] is the service name its pages come from. */
open class PageSetViewHolder(itemView: View, @JvmField var source: String?) : RecyclerView.ViewHolder(itemView)
