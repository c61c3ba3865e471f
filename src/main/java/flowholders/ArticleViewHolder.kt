package flowholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** An article cell of the reading flow; its title view anchors the article's "more" menu. */
open class ArticleViewHolder(itemView: View, @JvmField val titleView: TextView) : RecyclerView.ViewHolder(itemView)
