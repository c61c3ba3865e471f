package flowmodel

import pageset.PageSet

/** What a page-set click hands to the flow: the set and the source (service name) it came from. */
data class PageSetArgs(val pageSet: PageSet, val source: String?)
