package picker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.ClickActionListener
import com.evsanor.dravino.android.onboarding.PublicationCell
import model.Publication

/**
 * The publications the user can pick, one [PublicationCell] each. A click on a cell tells
 * [listener] which publication was clicked, then flips its picked state and redraws the cell
 * (ClickActionListener kind 11).
 */
open class PublicationPickerAdapter : RecyclerView.Adapter<PublicationPickerAdapter.Holder>() {

    /** Told which publication the user clicked (before its picked state flips). */
    interface Listener {
        fun onPublicationClick(publication: Publication)
    }

    @JvmField
    var listener: Listener? = null

    var publications: List<Publication> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The publications picked now. */
    val selected: List<Publication>
        get() = publications.filter { it.isSelected }

    class Holder(@JvmField val cell: PublicationCell) : RecyclerView.ViewHolder(cell)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(PublicationCell(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val publication = publications[position]
        holder.cell.bind(publication)
        holder.cell.setOnClickListener(clickListener(publication, holder.cell))
    }

    /** The click of [cell] showing [publication]. */
    protected open fun clickListener(publication: Publication, cell: PublicationCell): ClickActionListener =
        ClickActionListener(adapter = this, publication = publication, cell = cell)

    /** Flips [publication]'s picked state and shows it on [cell]. */
    fun updateCell(cell: PublicationCell, publication: Publication) {
        publication.isSelected = !publication.isSelected
        cell.bind(publication)
    }

    override fun getItemCount(): Int = publications.size
}
