/*
 * Shows publication search results in a vertical grid: the init block inflates the layout, finds
 * the loading view and the recycler, and sets up a grid layout manager with a span lookup and a
 * single vertical spacing decoration. As an Observer of Resource<PublicationsSearchResult>,
 * onChanged turns each state into adapter rows, clearing them while loading and building a list
 * with a Sorting header on success. Horizontal padding lives in two fields that applyPadding
 * reads, so init and setRecyclerHorizontalPaddings share one path, while the top and bottom
 * setters change only their own edge. On detach the grid's layout state is saved into the view
 * model, subscriptions are disposed and onClear runs once.
 */
package com.evsanor.dravino.android.publications.view

import app.publications.hub.SearchResultsPublicationsAdapter
import app.publications.hub.ViewModelObserver
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.core.Resource
import decoration.SpacingDecoration as SpacingItemDecoration
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import app.publications.ui.SearchResultsSpanLookup
import app.callbacks2.ArticleSearchViewModel

class SearchResultsPublicationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Observer<Resource<PublicationsSearchResult>> {

    /**
     * Disposed in onDetachedFromWindow; after that, anything added to a CompositeDisposable is
     * disposed at once.
     */
    @JvmField val subscriptions = CompositeDisposable()
    /**
     * Entries here are kept out of the search matches and inserted right after the Sorting header
     * in onChanged.
     */
    private val items = mutableListOf<CatalogItem>()

    /**
     * -1 means not set: applyPadding uses the publications_edge_padding dimension for any value
     * that is not positive.
     */
    private var horizontalPadding = -1

    /**
     * Both spacings are declared before the init block, so they already hold their dimensions when
     * init builds the decoration and calls applyPadding.
     */
    val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    /**
     * Subtracted from the right padding in applyPadding; replaced by
     * setRecyclerHorizontalPaddings.
     */
    var horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    @JvmField val stateObserver: Observer<Resource<Boolean>> = ViewModelObserver(this, context) as Observer<Resource<Boolean>>

    /**
     * Held weakly so this view does not keep the view model alive; once it is cleared, detaching
     * saves no layout state.
     */
    @JvmField var viewModelRef = WeakReference<ArticleSearchViewModel>(null)
    /**
     * Key under which the grid's layout-manager state is stored in the view model's
     * savedLayoutStates.
     */
    @JvmField val stateKey = "publicationsTab"

    /**
     * Called on detach and then set to null, so a later detach does not call it again.
     */
    var onClear: (() -> Unit)? = null

    companion object {
        /** The offset the first commit's Java callbacks read (unused by them; no offset is applied). */
        const val defaultOffset = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.run {
            loadingStatusView = findViewById<LoadingStatusView>(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById<RecyclerView>(R.id.search_results_publications_items_view).apply {
                // Removes any decorations already present, so the grid ends up with only the
                // spacing decoration added below.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }

                val columnsCount = resources.getInteger(R.integer.publications_column_count)

                layoutManager = GridLayoutManager(context, columnsCount).apply {
                    orientation = GridLayoutManager.VERTICAL
                    // The span lookup gets this view and the column count to decide how many
                    // columns each row takes.
                    spanSizeLookup = SearchResultsSpanLookup(this@SearchResultsPublicationsView, columnsCount)
                }
                addItemDecoration(
                    SpacingItemDecoration(verticalItemSpacing).apply {
                        // Cells of type ServiceSelectionFrameLayout are passed to the decoration
                        // as excluded views.
                        excludedViews = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
                        // The vertical spacing only: the cells take the width PublicationsLayoutAction computed for
                        // their column, which leaves the room between them.
                        horizontalSpacing = 0
                    })
            }

            // horizontalPadding is still -1 here, so the edge padding dimension is used.
            applyPadding()
        }
    }

    /**
     * Requires the recycler's adapter to already be a SearchResultsPublicationsAdapter, else the
     * cast throws; a null value does nothing.
     */
    override fun onChanged(value: Resource<PublicationsSearchResult>?) {
        value?.also { state ->
            (itemsRecycler.adapter as SearchResultsPublicationsAdapter).apply {
                // Any state other than Success or Loading leaves the adapter as it is.
                when (state) {
                    is Resource.Success -> {
                        // Matches already in items are dropped and each remaining newspaper
                        // becomes a Publication row; if dataOrNull gives null, the adapter
                        // receives null.
                        val searchResults = state.data.newspapers.dataOrNull()
                            ?.filter { !this@SearchResultsPublicationsView.items.contains(it) }
                            ?.map<CatalogItem, HubItemView<*>> { newspaper ->
                                HubItemView.Publication(HubItem.Newspaper(newspaper, false))
                            }
                            ?.toMutableList()

                        val catsn = this@SearchResultsPublicationsView.items
                            .map { item -> HubItemView.Publication(HubItem.Newspaper(item, false)) }
                            .toList()

                        searchResults?.let { results ->
                            // do not show heading if there're no search matches
                            if (results.count() > 0 && results.last() !is HubItemView.Sorting) {
                                results.add(0, HubItemView.Sorting())
                            }

                            if (catsn.count() > 0) {
                                results.addAll(1, catsn)
                            }
                        }
                        setItems(searchResults)

                        val isFooterVisible = state.footerVisible
                        setLoadingFooterVisible(isFooterVisible)
                    }
                    is Resource.Loading -> {
                        // While loading, the rows are cleared and the whole adapter is refreshed.
                        setItems(null)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun applyPadding() {
        val padding = if (horizontalPadding > 0) {
            horizontalPadding
        } else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

        // Example: padding 16 with spacing 8 gives left padding 16 and right padding 8; top and
        // bottom keep their current values.
        itemsRecycler.setPadding(
            padding,
            itemsRecycler.paddingTop,
            padding - horizontalItemSpacing,
            itemsRecycler.paddingBottom
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Saved before disposal so the view model can restore the grid's position later; a null
        // layout manager stores null.
        viewModelRef.get()
            ?.savedLayoutStates
            ?.put(stateKey, itemsRecycler.layoutManager?.onSaveInstanceState())

        subscriptions.dispose()

        onClear?.invoke()
        onClear = null
    }

    /**
     * Changes only the top padding; the other edges keep what applyPadding or setBottomOffset
     * left.
     */
    fun setTopOffset(topOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            topOffset,
            itemsRecycler.paddingRight,
            itemsRecycler.paddingBottom
        )
    }

    fun setBottomOffset(bottomOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            bottomOffset
        )
    }

    /**
     * Both values are kept in fields and applied at once; a padding of zero or less falls back to
     * the edge padding dimension.
     */
    fun setRecyclerHorizontalPaddings(padding: Int, spacing: Int) {
        horizontalPadding = padding
        horizontalItemSpacing = spacing

        applyPadding()
    }
}
