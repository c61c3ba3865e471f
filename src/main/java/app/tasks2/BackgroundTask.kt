/*
 * Runs one background job per instance: each constructor stores its argument in target and fixes
 * kind for that argument's type, and call switches on kind, casts target back to that type, runs
 * the job and returns its result or Unit. Because Kotlin picks the overload by the argument's
 * static type, the type at the call site decides which job runs. No state is shared between
 * instances, so an instance can be handed to any executor and called there.
 */
package app.tasks2

import ads.AdvertisingIdProvider
import analytics.AppboyProvider
import android.media.MediaMetadataRetriever
import app.catalog2.CatalogCache
import localstore.CatalogLoader
import flow.SmartFlowController
import app.library.download.LibraryItemDownloader
import app.listeners.FeedbackActivity
import app.ui.callbacks.DeviceAuthPresenter
import books.ServiceSession
import feed.ArticleCard
import cards.EmptyCard
import cards.FooterCard
import com.appboy.Appboy
import com.google.gson.JsonParser
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.books.drm.model.License
import com.evsanor.dravino.android.core.mylibrary.LibraryEvents
import com.evsanor.dravino.android.core.mylibrary.Newspaper
import com.evsanor.dravino.android.core.net.XmlRequest as ApiRequest
import app.injection.AppContext
import app.events.EventBus
import feed.ListFeedProvider
import feed.SmartFlowListener
import app.articles.Article
import model.PageSection
import sections.SectionsPresenter
import com.evsanor.dravino.android.core.mylibrary.NewspaperStore
import toolbar.ItemComparator
import toolbar.ToolbarModel
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

/** Runs one of several background jobs, chosen by [kind], on the given [target]. */
class BackgroundTask : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> return Appboy.o((target as Appboy))
            1 -> {
                val v: Newspaper = (target as NewspaperView).newspaper
                // The save and the ItemUpdated event happen only when marked isn't already true,
                // so calling this again for an already marked newspaper neither saves nor posts
                // again.
                if (true != v.marked) {
                    v.marked = true
                    NewspaperStore.save(v)
                    EventBus.bus.post(
                        LibraryEvents.ItemUpdated()
                    )
                }
                return Unit
            }
            2 -> return (target as NewspaperView.Listener).outer.newspaper.reload()
            3 -> {
                target as AppboyProvider
                val iInfo: AdvertisingIdProvider.AdvertisingInfo = AdvertisingIdProvider.getInfo(target.context)
                // A missing advertising id is passed on as an empty string, together with the
                // limit-ad-tracking flag.
                target.appboy.setGoogleAdvertisingId(iInfo.id ?: "", iInfo.isLimitAdTrackingEnabled)
                return Unit
            }
            4 -> return (target as DeviceAuthPresenter).authorizer.authorize()
            5 -> {
                target as SmartFlowController
                val request = ApiRequest(
                    "get-titles",
                    false,
                    true
                )
                // The request must run against the controller's service before response is read;
                // the response is returned as it stands.
                request.execute(target.service)
                return request.response
            }
            6 -> return (target as LibraryItemDownloader).fetchActivation(false)
            7 -> {
                target as ServiceSession
                // openFileInput reads the app-private file named by the session's tag and throws
                // if that file doesn't exist; use closes the reader whether or not parsing
                // succeeds.
                val stream = target.context.openFileInput(target.tag)
                InputStreamReader(stream).use { reader ->
                    return JsonParser.parseReader(reader)
                }
            }
            // Kind 8, set by the ArrayList constructor, returns the list unchanged.
            8 -> return target
            9 -> return target as License
            10 -> {
                val v: ToolbarModel = target as ToolbarModel
                // Both collections are emptied here, but nothing in this branch refills them; the
                // sorted item list is only returned.
                v.items.clear()
                v.selection.clear()
                val list = AppContext.instance().itemManager().getItems().sortedWith(ItemComparator())
                return list
            }
            11 -> {
                target as FeedbackActivity
                val loc: Service = target.serviceHolder.value
                // The service is made current first and then read back from the manager, so the
                // result is whatever the manager holds after setCurrent.
                AppContext.instance().serviceManager().setCurrent(loc, false)
                return AppContext.instance().serviceManager().getCurrent()
            }
            12 -> {
                val loc = target as CatalogLoader
                return CatalogCache.getCatalog(loc.getService()).load()
            }
            13 -> {
                val url = target as String
                var backoff = 1000L
                val maxBackoff = 5000L
                // Poll with HEAD requests until the resource reports a non-empty body.
                while (true) {
                    val contentLength = (URL(url).openConnection() as HttpURLConnection).let {
                        it.requestMethod = "HEAD"
                        // A non-200 response and an unknown length both come out as zero or less,
                        // so the loop below keeps polling.
                        if (it.responseCode == 200) it.contentLength else -1
                    }
                    if (contentLength > 0) {
                        break
                    }
                    // The wait doubles before each sleep and stops growing at the cap: it is 2000,
                    // 4000, 5000, 5000 ms and so on, so the first retry comes 2 s after the first
                    // HEAD.
                    backoff = minOf(backoff * 2, maxBackoff)
                    Thread.sleep(backoff)
                }
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(url, HashMap<String, String>())
                    val duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // A missing duration gives null; otherwise the string is parsed as a Long, and
                    // the retriever is released in both cases.
                    return duration?.toLong()
                } finally {
                    retriever.release()
                }
            }
            14 -> {
                val fetcher = target as SmartFlowListener
                // loading is set to true here and is not reset in this branch.
                fetcher.loading = true
                val loc = AppContext.instance().articleRepository().query(fetcher.params) as ArrayList<Article>
                val cards = ArrayList<Any>(loc.size)
                // An empty result gives a single EmptyCard; otherwise there is one ArticleCard per
                // article and one FooterCard after them, so three articles give four cards.
                if (loc.isEmpty()) {
                    cards.add(EmptyCard())
                } else {
                    for (article in loc) {
                        cards.add(ArticleCard(article))
                    }
                    cards.add(FooterCard())
                }
                return cards
            }
            15 -> {
                val fetcher = target as ListFeedProvider
                return fetcher.source.load()
            }
            17 -> {
                // A search feed that may not go online (offline, or the reader's offline mode):
                // the search ends here, as after an empty page: "no results" before any page,
                // else the end of the results.
                val provider = target as feed.SearchFeedProvider
                provider.endReached = true
                val items = ArrayList<feed.ArticleItem>()
                // endReached is set before the list is built, and the list always holds exactly
                // one item.
                items.add(if (provider.offset == 0) feed.model.NoResultsItem() else feed.model.EndOfFeedItem())
                return items
            }
            else -> {
                // Kind 16, set by the SectionsPresenter constructor, has no case of its own and is
                // handled by this else branch.
                target as SectionsPresenter
                val issues = (target.document as Newspaper).pageStore.getPages(false)
                val sections: MutableList<PageSection> = kotlin.collections.ArrayList()
                var lastSection: PageSection? = null
                for (issue in issues) {
                    // Consecutive pages whose section name matches the open section extend it. A
                    // page with an empty name starts nothing, and the open section is kept, so
                    // names A, empty, A make a single section over all three pages.
                    if (lastSection != null && lastSection.firstPage.sectionName == issue.sectionName) {
                        lastSection.lastPage = issue
                        // isCurrent is recomputed each time the section grows: it is true when the
                        // document's current page lies between the first and last page, ends
                        // included. For sections A on pages 1 to 2 and B on pages 3 to 4, current
                        // page 3 marks only B.
                        lastSection.isCurrent =
                            (lastSection.firstPage.pageNumber <= (target.document as Newspaper).currentPageNumber) && ((target.document as Newspaper).currentPageNumber <= lastSection.lastPage.pageNumber)
                    } else if (!issue.sectionName.isNullOrEmpty()) {
                        lastSection = PageSection(issue)
                        lastSection.isCurrent =
                            (lastSection.firstPage.pageNumber <= (target.document as Newspaper).currentPageNumber) && ((target.document as Newspaper).currentPageNumber <= lastSection.lastPage.pageNumber)
                        sections.add(lastSection)
                    }
                }
                // If no page has a section name, the pages are read again and each page becomes
                // its own one-page section.
                if (sections.isEmpty()) {
                    val issues2 = (target.document as Newspaper).pageStore.getPages(false)
                    for (issue in issues2) {
                        lastSection = PageSection(issue)
                        lastSection.isCurrent =
                            (lastSection.firstPage.pageNumber <= (target.document as Newspaper).currentPageNumber) && ((target.document as Newspaper).currentPageNumber <= lastSection.lastPage.pageNumber)
                        sections.add(lastSection)
                    }
                }
                return sections.toList()
            }
        }
    }


    constructor(b1: ServiceSession) {
        this.kind = 7
        this.target = b1
    }

    constructor(b1: DeviceAuthPresenter) {
        this.kind = 4
        this.target = b1
    }


    constructor(b1: SmartFlowListener) {
        this.kind = 14
        this.target = b1
    }

    constructor(b1: ListFeedProvider) {
        this.kind = 15
        this.target = b1
    }

    constructor(b1: feed.SearchFeedProvider) {
        this.kind = 17
        this.target = b1
    }

    constructor(b1: Appboy) {
        this.kind = 0
        this.target = b1
    }

    constructor(b1: NewspaperView.Listener) {
        this.kind = 2
        this.target = b1
    }

    constructor(b1: NewspaperView) {
        this.kind = 1
        this.target = b1
    }

    constructor(b1: License) {
        this.kind = 9
        this.target = b1
    }

    constructor(b1: SectionsPresenter) {
        this.kind = 16
        this.target = b1
    }

    constructor(b1: ToolbarModel) {
        this.kind = 10
        this.target = b1
    }

    constructor(b1: String) {
        this.kind = 13
        this.target = b1
    }

    constructor(b1: ArrayList<*>) {
        this.kind = 8
        this.target = b1
    }

    constructor(b1: FeedbackActivity) {
        this.kind = 11
        this.target = b1
    }

    constructor(b1: AppboyProvider) {
        this.kind = 3
        this.target = b1
    }

    constructor(b1: SmartFlowController) {
        this.kind = 5
        this.target = b1
    }

    constructor(b1: LibraryItemDownloader) {
        this.kind = 6
        this.target = b1
    }

    constructor(b1: CatalogLoader) {
        this.kind = 12
        this.target = b1
    }


    /**
     * The argument given to the constructor; call casts it back to the type that kind stands for.
     */
    @JvmField
    val target: Any
    @JvmField
    val kind: Int
}
