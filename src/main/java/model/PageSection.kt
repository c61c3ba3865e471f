package model

import com.evsanor.dravino.android.core.mylibrary.PageLayout

/**
 * A run of consecutive issue pages under one section name, as the sections list shows it: from
 * [firstPage] to [lastPage] (both inclusive; one page at first, the run grows by moving
 * [lastPage]). [isCurrent] marks the section holding the page being read.
 */
class PageSection(val firstPage: PageLayout) {
    var lastPage: PageLayout = firstPage
    var isCurrent: Boolean = false
}
