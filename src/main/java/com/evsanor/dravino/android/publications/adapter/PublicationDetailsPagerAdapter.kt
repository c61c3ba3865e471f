package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The pages of a title's details screen (app.publications.ArticleDialog's pager): [pages] in pager
 * order (app.publications.PageChangeListener reports the selected one to analytics); each page's
 * view comes from [pageView], which the screen gives for the page's [UiState].
 */
class PublicationDetailsPagerAdapter(
    val pages: List<UiState>,
    private val pageView: (ViewGroup, UiState) -> View
) : PagerAdapter() {

    /** What a page of the details screen shows. */
    enum class UiState {
        /** The issues by date. */
        IssueDate,
        /** The title's supplements. */
        SupplementsView,
        /** The title's editions. */
        EditionsView,
        /** The title's stories online. */
        OnlineStories
    }

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pageView(container, pages[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
