package featured

import app.ui.dispatch.ClickActionListener
import com.evsanor.dravino.android.onboarding.PublicationCell
import model.Publication
import picker.PublicationPickerAdapter

/**
 * The featured publications above the picker: picked like the others, through their own click
 * (ClickActionListener kind 7).
 */
class FeaturedPublicationsAdapter : PublicationPickerAdapter() {

    override fun clickListener(publication: Publication, cell: PublicationCell): ClickActionListener =
        ClickActionListener(adapter = this, publication = publication, cell = cell)
}
