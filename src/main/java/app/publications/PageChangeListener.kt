/*
 * Reports an analytics event when the dialog's pager settles on a page. The event is chosen by the
 * UiState the adapter lists at that position, and scroll callbacks are ignored.
 */
package app.publications

import androidx.viewpager.widget.ViewPager
import app.injection.AppContext
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsPagerAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsPagerAdapter.UiState

class PageChangeListener(val dialog: ArticleDialog): ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Requires the pager to exist and to hold a PublicationDetailsPagerAdapter, otherwise the
        // non-null assertion or the cast throws.
        val viewPager = dialog.viewPager!!
        val adapter = viewPager.adapter as PublicationDetailsPagerAdapter
        when (adapter.pages[position]) {
            UiState.IssueDate -> {
                // If the dialog has no activity, the event is skipped.
                val activity = dialog.activity ?: return
                AppContext.get().analytics.onIssueDateShown(activity)
            }
            UiState.SupplementsView -> {
                val activity = dialog.activity ?: return
                AppContext.get().analytics.onSupplementsShown(activity)
            }
            UiState.EditionsView -> {
                val activity = dialog.activity ?: return
                AppContext.get().analytics.onSupplementsShown(activity)
            }
            UiState.OnlineStories -> {
                val activity = dialog.activity ?: return
                AppContext.get().analytics.onOnlineStoriesShown(activity)
            }
            else -> {
            }
        }
    }
}
