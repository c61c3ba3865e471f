/*
 * Shows book search results in a vertical grid. It observes a `Resource<List<Book>>` stream and
 * listens to the book adapter for clicks and scroll position. `init` inflates the layout, sets up
 * a grid layout manager with a span lookup and one spacing decoration, then applies horizontal
 * padding. `onChanged` replaces the adapter items and updates `hasMore`, which gates
 * `loadMoreIfNeeded` when it asks the view model's repository for another page. The view model is
 * held weakly and must be assigned to `viewModelRef` before clicks or paging do anything.
 * `onChanged` requires `itemsRecycler`'s adapter to already be a `BooksAdapter`.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.injection.AppContext
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.catalog.books.model.Book
import com.evsanor.dravino.android.publications.adapter.BooksAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.LoadingStatusView
import app.content.DispatchingConsumer
import decoration.SpacingDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import app.publications.ui.BooksStatusObserver as PagesAdapter
import app.books.open.OpenBookHelper
import books.BookRepository
import com.evsanor.dravino.android.core.Resource
import app.publications.ui.BooksSpanLookup
import app.callbacks2.ArticleSearchViewModel
import app.callbacks3.CallbackDispatcher as InterestCallback

class SearchResultsBooksView(context: Context, attrs : AttributeSet?) :
    FrameLayout(context, attrs), Observer<Resource<List<Book>>>, BooksAdapter.BookListener {

    /**
     * Cleared in `onDetachedFromWindow`.
     */
    private val loader = CompositeDisposable()
    /**
     * Key under which the grid's layout-manager state is stored in the view model's
     * `savedViewStates` on detach.
     */
    @JvmField val viewStateKey = "booksTab"

    /**
     * Delegating to the primary constructor runs all property initializers and `init` before these
     * weak references are stored.
     */
    constructor(context: Context, openBookHelper: OpenBookHelper, booksRepository: BookRepository) :
            this(context, null) {
        openBookHelperRef = WeakReference(openBookHelper)
        booksRepositoryRef = WeakReference(booksRepository)
    }

    lateinit var loadingStatusView: LoadingStatusView
    /**
     * Read once at construction and handed to the `SpacingDecoration` in `init`.
     */
    val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    /**
     * Subtracted from the right padding in `applyPadding`, and replaceable through
     * `setRecyclerHorizontalPaddings`.
     */
    var horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    lateinit var itemsRecycler: RecyclerView
    private val stateLiveData: Observer<Resource<Boolean>> = PagesAdapter(this, context)

    /**
     * Starts empty, so `onBookClick` and `loadMoreIfNeeded` return without effect until a view
     * model is assigned.
     */
    @JvmField var viewModelRef = WeakReference<ArticleSearchViewModel>(null)

    private var openBookHelperRef: WeakReference<OpenBookHelper>? = null
    private var booksRepositoryRef: WeakReference<BookRepository>? = null
    /**
     * Allows another page to load; Success copies it from the resource, while Empty and any
     * unhandled state clear it.
     */
    private var hasMore = true
    /**
     * Any value of zero or less, including this initial -1, makes `applyPadding` use the
     * edge-padding dimension.
     */
    private var horizontalPadding = -1
    var onClear: (() -> Unit)? = null

    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, itemsRecycler.paddingTop, itemsRecycler.paddingRight, offset)
    }

    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, offset, itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)

        view?.let {
            loadingStatusView = view.findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)

            // Removes every decoration that came with the inflated recycler, so only the spacing
            // decoration below is applied.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }

            val columnCount = resources.getInteger(R.integer.publications_column_count)
            val gridLM = GridLayoutManager(context, columnCount)
            gridLM.orientation = RecyclerView.VERTICAL
            gridLM.spanSizeLookup =
                BooksSpanLookup(
                    this,
                    columnCount
                )

            itemsRecycler.layoutManager = gridLM

            itemsRecycler.addItemDecoration(
                SpacingDecoration(verticalItemSpacing)
                    .apply {
                        roundIncludedNeighborsSides = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
                    }
            )
            applyPadding()
        }
    }

    /**
     * A null value is ignored. An Error clears the list only when its content is null or empty, so
     * results already shown survive a failed later page. Any state not matched here, such as
     * loading, sets `hasMore` to false, so no further page is requested while in it.
     */
    override fun onChanged(value: Resource<List<Book>>?) {
        val resource = value ?: return
        val adapter = itemsRecycler.adapter as BooksAdapter
        when (resource) {
            is Resource.Success -> {
                adapter.items =
                    resource.result.map {
                        // Each book becomes one `SingleBook` hub item, replacing the whole list
                        // rather than appending.
                        HubItem.SingleBook(it)
                    }
                hasMore = resource.hasMore
            }
            is Resource.Error -> if (resource.content?.isEmpty() != false) {
                adapter.items = null
            }
            is Resource.Empty -> {
                hasMore = false
                adapter.items = null
                adapter.notifyDataSetChanged()
            }
            else -> {
                hasMore = false
            }
        }
    }

    /**
     * `postValue` delivers the book to `selectedBook` observers asynchronously. The remote-config
     * flag is set only when a view model is still referenced.
     */
    override fun onBookClick(book: Book) {
        viewModelRef.get()?.apply {
            selectedBook.postValue(book)
            AppContext.get().remoteConfig.setUseNonMagicalBehaviour(false)
        }
    }

    override fun loadMoreIfNeeded(currPosition: Int, size: Int) {
        val viewModel = viewModelRef.get() ?: return
        // Integer division sets the threshold. With `INITIAL_SIZE` 20 and size 40, loading starts
        // once `currPosition` exceeds 30. It also requires `hasMore` and a current result that is
        // not an Error.
        if (currPosition > size - viewModel.INITIAL_SIZE / 2 && hasMore && viewModel.booksSearchResult.value !is Resource.Error<*>) {
            val existingBooks = viewModel.booksSearchResult.value!!.result
            // Publishing Loading here makes `onChanged` clear `hasMore`, which blocks repeat
            // requests while this one runs.
            viewModel.booksSearchResult.setValue(Resource.Loading(viewModel.booksSearchResult.value!!.data, true))

            // The request belongs to the view model's disposables, so it outlives this view. It
            // runs on the io scheduler, delivers on the main thread, and is resubscribed up to
            // three times on error. Success goes to `DispatchingConsumer` with the books already
            // loaded, and failure goes to `InterestCallback`.
            viewModel.disposables.add(
                viewModel.booksRepository.searchBooks(
                    viewModel.searchQuery,
                    viewModel.INITIAL_SIZE,
                    viewModel.searchParams.category
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(3L)
                    .subscribe(
                        DispatchingConsumer(existingBooks, viewModel
                        ),
                        InterestCallback(viewModel))
            )
        }
    }

    // Falls back to the edge padding; the right side leaves room for the item spacing
    private fun applyPadding() {
        // With `horizontalPadding` 24 and `horizontalItemSpacing` 8, the left padding is 24 and
        // the right padding is 16. Top and bottom padding are kept.
        itemsRecycler.setPadding(
            if (horizontalPadding > 0) horizontalPadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding),
            itemsRecycler.paddingTop,
            if (horizontalPadding > 0) horizontalPadding - horizontalItemSpacing else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding) - horizontalItemSpacing,
            itemsRecycler.paddingBottom
        )
    }

    /**
     * Stores both values and reapplies padding immediately. A `recyclerPadding` of zero or less
     * falls back to the edge-padding dimension.
     */
    fun setRecyclerHorizontalPaddings(recyclerPadding: Int, itemDecorPadding : Int) {
        horizontalPadding = recyclerPadding
        horizontalItemSpacing = itemDecorPadding
        applyPadding()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The state is saved only if the view model is still alive and the recycler has a layout
        // manager.
        viewModelRef.get()?.savedViewStates?.set(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        loader.clear()
        // Nulled after running, so a later detach does not invoke the same action twice.
        onClear?.invoke()
        onClear = null
    }
}
