package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.publications.ClickHandler

/**
 * A headline row of a list: [contentView] is the headline itself (its click opens the item), and the
 * lock icon shown on locked items forwards its click to [contentView], so tapping the lock behaves
 * the same as tapping the headline (ClickHandler kind 6).
 */
class HeadlineViewHolder(itemView: View, @JvmField val contentView: View, lockView: View?) :
    RecyclerView.ViewHolder(itemView) {

    init {
        lockView?.setOnClickListener(ClickHandler(holder = this))
    }
}
