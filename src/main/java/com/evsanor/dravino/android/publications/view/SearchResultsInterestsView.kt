/*
 * Shows interest search results in a grid inside a dark-themed frame. The constructor only
 * inflates the layout and finds the loading view and recycler. The static `bindViewModel` does the
 * wiring: it keeps the view model weakly, builds the adapter and grid, restores the saved scroll
 * state, and adds spacing, padding and a scroll listener. It also observes the interest status and
 * interest lists for the given lifecycle owner. On detach, the layout state is saved under
 * `viewStateKey` and the stored `onClear` action runs once.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.icck.Elespectador.R
import app.publications.hub.InterestsCarouselAdapter
import com.evsanor.dravino.android.view.LoadingStatusView
import decoration.SpacingDecoration
import com.evsanor.dravino.android.oem.Main as ActivityHost
import java.lang.ref.WeakReference
import kotlin.math.max
import app.dispatch3.LiveDataObserver
import app.dispatch3.ResultDispatcher
import app.publications.ui.ImageLoader as InterestsListener
import app.publications.ui.InterestsObserverAction
import app.publications.ui.InterestsScrollListener
import app.publications.ui.SearchInterestsImageLoader
import app.publications.ui.SingleSpanLookup
import app.callbacks2.ArticleSearchViewModel

class SearchResultsInterestsView : FrameLayout {

    private var adapter: InterestsCarouselAdapter? = null

    var onClear: (() -> Unit)? = null
    /**
     * Host activity passed to the constructor, whose context is also wrapped in the dark theme.
     */
    private val activity : ActivityHost

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelRef.get()?.savedViewStates?.set(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null
    }

    /**
     * Same key is read back in `bindViewModel` to restore the scroll position.
     */
    private val viewStateKey : String
        get() = "interestsTab"

    @JvmField var viewModelRef = WeakReference<ArticleSearchViewModel>(null)

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    companion object Binder {

        @JvmStatic
        fun bindViewModel(view: SearchResultsInterestsView, j: LifecycleOwner, t: ArticleSearchViewModel) {
            with(t) {
                view.viewModelRef = WeakReference(t)

                val listener = InterestsListener().apply {
                    listener = SearchInterestsImageLoader(
                        view
                    )
                }

                val itemsPerRow = view.context.resources.getInteger(R.integer.interest_grid_column_count)
                val padding = view.context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()

                val adapter = InterestsCarouselAdapter(listener, false).apply {
                    // Before layout the width is 0, so the result is negative and `max` keeps the
                    // adapter's own minimum. With width 1080, three per row and 16 padding: (1080
                    // − 64) / 3 = 338.
                    val pureSpace = view.width - (itemsPerRow + 1) * padding
                    minItemSize = max(minItemSize, pureSpace / itemsPerRow)
                }
                view.adapter = adapter

                val gridLM = GridLayoutManager(view.context, itemsPerRow).apply {
                    spanSizeLookup =
                        SingleSpanLookup(itemsPerRow)
                }

                val recyclerSpacing = SpacingDecoration(padding)

                view.itemsRecycler.layoutManager = gridLM
                // Restores the scroll position saved when the view was detached
                gridLM.onRestoreInstanceState(view.viewModelRef.get()?.savedViewStates?.get(view.viewStateKey))

                // Removes the first existing decoration, so a repeated bind replaces the spacing
                // decoration instead of adding a second one.
                if (view.itemsRecycler.itemDecorationCount > 0) {
                    view.itemsRecycler.removeItemDecorationAt(0)
                }
                view.itemsRecycler.addItemDecoration(recyclerSpacing)
                // Only left and top receive padding; the right and bottom are set to zero.
                view.itemsRecycler.setPadding(padding, padding, 0, 0)
                view.itemsRecycler.adapter = view.adapter
                view.itemsRecycler.addOnScrollListener(
                    InterestsScrollListener(
                        view
                    )
                )
                // `ResultDispatcher` observes `interestsSearchStatus` and `LiveDataObserver`
                // observes `interests`, both tied to lifecycle owner `j`.
                val observer = ResultDispatcher(view)
                val statusObserver = LiveDataObserver(view)
                interestsSearchStatus.observe(j, observer)

                interests.observe(j, statusObserver)

                // Both observers go to this action, which `onDetachedFromWindow` invokes once and
                // then drops.
                view.onClear = InterestsObserverAction(
                    view,
                    observer,
                    statusObserver
                ) as () -> Unit

            }
        }
    }

    /**
     * The theme-wrapped context becomes this view's context, and inflation wraps it in the same
     * theme again.
     */
    constructor(activity: ActivityHost) : super(ContextThemeWrapper(activity as Context, R.style.Theme_Dravino_DarkHomefeed)) {
        this.activity = activity

        val inflater = ContextThemeWrapper(getContext(), R.style.Theme_Dravino_DarkHomefeed)

        val view = LayoutInflater.from(inflater).inflate(R.layout.search_results_interests_view, this)
        view?.let {
            loadingStatusView = view.findViewById(R.id.search_results_interests_loading_status_view)
            itemsRecycler = view.findViewById(R.id.search_results_interests_items_view)
        }
        // Lets children draw into this frame's padding area.
        clipToPadding = false
    }
}
