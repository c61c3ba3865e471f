/*
 * One Observer class serving four different updates: each constructor stores a kind tag and two
 * objects, and onChanged switches on kind to cast them back and run the matching handler. Kind 0
 * binds a Resource's status to a list page and submits its items, kind 1 mirrors a Boolean into a
 * switch, kind 2 builds publication grid items with optional headers, and any other kind copies a
 * view model's current value into a MediatorLiveData. The casts hold only if the constructor used
 * matches the kind and the observed LiveData emits the type that kind expects.
 */
package app.ui.update

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import ik.ItemsAdapter
import app.callbacks2.ArticleSearchViewModel
import app.callbacks2.PublicationDetailsViewModel
import com.evsanor.dravino.android.core.Resource
import app.status.ArrayUtils as ResourceStateBinder
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsGridPagedAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationDetailsView
import kotlin.jvm.internal.Ref

class ViewUpdateConsumer : Observer<Any?> {

    // Selects which of the constructor-bound handlers runs in onChanged
    val kind: Int
    /**
     * What target and argument hold depends on kind; onChanged casts them back per branch.
     */
    val target: Any
    val argument: Any

    constructor(
        controller: ListPageController,
        emptyString: String,
    ) {
        kind = 0
        target = controller
        argument = emptyString
    }

    constructor(
        isProgrammaticChange: Ref.BooleanRef,
        switchCompat: SwitchCompat,
    ) {
        kind = 1
        target = isProgrammaticChange
        argument = switchCompat
    }

    constructor(
        publicationDetailsView: PublicationDetailsView,
        viewModel: PublicationDetailsViewModel,
    ) {
        kind = 2
        target = publicationDetailsView
        argument = viewModel
    }

    constructor(
        liveData: MediatorLiveData<Any?>,
        viewModel: ArticleSearchViewModel,
    ) {
        kind = 3
        target = liveData
        argument = viewModel
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val controller = target as ListPageController
                val emptyString = argument as String
                // A null resource skips status binding but still reaches the adapter, which then
                // gets an empty list.
                val resource = value as Resource<*>?
                if (resource != null) {
                    ResourceStateBinder.bind(resource, controller.statusView, null, emptyString)
                }
                val list = resource?.data as List<Any?>? ?: emptyList()
                val adapter = controller.recyclerView?.adapter
                (adapter as? ItemsAdapter)?.submitItems(list)
            }
            1 -> {
                val isProgrammaticChange = target as Ref.BooleanRef
                val switchCompat = argument as SwitchCompat
                // A null value throws here, since it is cast to a non-null Boolean.
                val checked = value as Boolean
                // The flag is raised while the switch is updated from code
                isProgrammaticChange.element = true
                switchCompat.isChecked = checked
                // Lowering the flag right after the assignment limits it to this one change of
                // isChecked.
                isProgrammaticChange.element = false
            }
            2 -> {
                val publicationDetailsView = target as PublicationDetailsView
                val viewModel = argument as PublicationDetailsViewModel
                val resource = value as Resource<*>?
                if (resource != null) {
                    val adapter = publicationDetailsView.itemsRecycler.adapter as PublicationDetailsGridPagedAdapter
                    val list = (resource.data as List<CatalogItem>?)
                        ?.map<CatalogItem, HubItemView<*>> { item ->
                            HubItemView.Publication(HubItem.Newspaper(item, false))
                        }
                        ?.toMutableList()
                    if (list != null) {
                        // Both headers are inserted at index 0, so the one added last comes first:
                        // with both flags on, the list reads AutoDownloadHeader,
                        // ServiceSelectionHeader, then the publications.
                        if (viewModel.showServiceSelectionHeader) {
                            list.add(0, HubItemView.ServiceSelectionHeader())
                        }
                        if (viewModel.showAutoDownloadHeader) {
                            list.add(0, HubItemView.AutoDownloadHeader())
                        }
                    }
                    // When resource data is null, list is null and no headers are added; that null
                    // is passed to setItems as is.
                    adapter.setItems(list)
                    adapter.setStatus(resource)
                }
            }
            else -> {
                // Kind 3 and any other kind land here; the observed value is ignored and the view
                // model's current value is read instead.
                val liveData = target as MediatorLiveData<Any?>
                val viewModel = argument as ArticleSearchViewModel
                liveData.setValue(viewModel.currentValue())
            }
        }
    }
}
