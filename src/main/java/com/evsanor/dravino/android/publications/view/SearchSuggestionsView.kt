/*
 * Shows search suggestions in a recycler inflated from its layout: on tablets a two-column grid
 * whose SuggestionsSpanLookup sets each row's span, otherwise a single-column list. Any
 * decorations already on the recycler are removed first, and the subscription container is
 * disposed when the view detaches.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.icck.Elespectador.R
import io.reactivex.disposables.CompositeDisposable
import ui.SuggestionsSpanLookup
import app.ui.Dimens

class SearchSuggestionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var itemsRecycler: RecyclerView
    val subscription = CompositeDisposable()
    /**
     * Receives suggestion clicks and dismissals; it stays null until a caller sets it.
     */
    var clickedListener: ClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)?.run {
            itemsRecycler = findViewById(R.id.search_suggestions_items_view)
            itemsRecycler.run {
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                layoutManager = if (Dimens.isTablet()) {
                    GridLayoutManager(context, 2).apply {
                        spanSizeLookup = SuggestionsSpanLookup(this@SearchSuggestionsView)
                    }
                } else LinearLayoutManager(context)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After this, any disposable added to the CompositeDisposable is disposed at once.
        subscription.dispose()
    }

    interface ClickListener {
        fun onSuggestionClick(query: String, submit: Boolean)
        fun onDismiss()
    }

    companion object {
        /** The column count of the suggestions grid on tablets. */
        const val initialValue = 2
    }
}
