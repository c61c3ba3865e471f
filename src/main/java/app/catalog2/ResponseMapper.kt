/*
 * Implements an RxJava Function whose apply() turns one upstream value into another, choosing the
 * conversion by the integer kind fixed when the object is built. Each secondary constructor pairs
 * one target type with its own kind, and apply() casts both target and input to the types that
 * kind expects, so a mismatched input fails with a ClassCastException inside the stream. Some
 * branches only parse JSON into models. Others sort or merge lists, write paging or layout state
 * back into the target, or return further Single or Observable sources for the caller to flatten.
 * The deep-link branch (kind 9) turns a Uri into a wrapped Intent, may start a detached background
 * gift claim, and changes the shared app configuration as side effects.
 */
package app.catalog2

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import app.ads2.AdsRepository
import app.ads2.TagsApi
import app.callbacks4.AccountApi
import app.callbacks4.GiftRepository
import app.social.SocialService
import articles.ArticleParser
import bookservice.BookCatalogApi
import bookservice.BookLicenseApi
import bookservice.BookPurchaseApi
import bookservice.LicenseResponseMapper
import books.BookLicenseRepository
import catalogtasks.CustomCatalogCallable
import feed.CollectionList
import app.feed2.FeedAdapter
import feed.ArticleItem
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.CatalogService
import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader
import com.evsanor.dravino.android.core.catalog.books.drm.model.License
import com.evsanor.dravino.android.core.catalog.books.model.Book
import com.evsanor.dravino.android.core.catalog.books.model.BookActiveLicense
import com.evsanor.dravino.android.core.catalog.books.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.deeplinking.HotspotIntent
import com.evsanor.dravino.android.publications.model.Document
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter as SmartFlowFragment
import com.evsanor.dravino.android.search.SearchController
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import comments.CommentVotes
import comments.CommentsModel
import app.config.AppConfig
import converters.ArticleListConverter
import app.injection.AppContext
import deeplink.DeepLinkResolver
import deeplink.GiftCompletionAction
import deeplink.GiftFinishAction
import dq.DqFailure
import dq.DqResponse
import dq.DqSuccess
import feed.ArticleToolsBlock2
import feed.BookmarksFeedProvider
import feed.CatalogFeedProvider
import feed.ListFeedProvider
import feed.ProfileFeedProvider
import feed.TopicsFeedProvider
import app.hub.items.HubFooterItem as EmptyItem
import feeditems.UgcPostItem
import feed.ArticleItem as FeedItem
import catalog.BackgroundCallable as GiftParameterCallable
import hello.HelloService
import app.callbacks4.MoshiProvider
import json.JsonHelper
import com.evsanor.dravino.android.core.utils.Logger
import app.dravino.rx.SwitchingFunction
import app.articles.Article
import model.ThumbnailSizes
import parsing.FeedItemParser
import payment.CreditInfoService
import premium.PremiumTrialFilterFunction
import app.callbacks2.PublicationDetailsViewModel
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableError
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleJust
import app.content.SearchViewModel
import signin.SignInConfigParser
import newspapers.NewspaperComparators
import toolbar.ToolbarModel
import ugc.UgcEntry
import ugc.UgcPost
import app.ui.Dimens
import com.evsanor.dravino.android.core.ResultWrapper
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

// One function object per mapping; kind selects which mapping apply() performs on target.
class ResponseMapper private constructor(
    val kind: Int, val target: Any
) : Function<Any, Any?> {

    /**
     * Each constructor fixes kind for exactly one target type, and apply() relies on that pairing
     * when it casts target. Because the primary constructor is private, kinds 0 to 29 are the only
     * values that can exist, so adding a mapping needs both a constructor with an unused number
     * and a matching branch.
     */
    constructor(x: CatalogService) : this(0, x)
    constructor(x: BookCatalogApi) : this(1, x)
    constructor(x: BookLicenseApi) : this(2, x)
    constructor(x: BookPurchaseApi) : this(3, x)
    constructor(x: CatalogItem) : this(4, x)
    constructor(x: JsonAdapter<*>) : this(5, x)
    constructor(x: CreditInfoService) : this(6, x)
    constructor(x: AdsRepository) : this(7, x)
    constructor(x: BookLicenseRepository) : this(8, x)
    constructor(x: DeepLinkResolver) : this(9, x)
    constructor(x: Uri.Builder) : this(10, x)
    constructor(x: Book) : this(11, x)
    constructor(x: ToolbarModel) : this(12, x)
    constructor(x: SearchViewModel) : this(13, x)
    constructor(x: PublicationDetailsViewModel) : this(14, x)
    constructor(x: BookmarksFeedProvider) : this(15, x)
    constructor(x: ArticleToolsBlock2) : this(16, x)
    constructor(x: TopicsFeedProvider) : this(17, x)
    constructor(x: ProfileFeedProvider) : this(18, x)
    constructor(x: CatalogFeedProvider) : this(19, x)
    constructor(x: ListFeedProvider) : this(20, x)
    constructor(x: CommentVotes.VoteCounts) : this(21, x)
    constructor(x: HelloService.HelloResponse) : this(22, x)
    constructor(x: SocialService.ItemsPage) : this(23, x)
    constructor(x: CommentsModel) : this(24, x)
    constructor(x: ArticleListConverter) : this(25, x)
    constructor(x: SearchController.ResultsLoader) : this(26, x)
    constructor(x: SignInConfigParser) : this(27, x)
    constructor(x: FeedAdapter) : this(28, x)
    constructor(x: TagsApi) : this(29, x)

    /**
     * Anything the chosen branch throws, such as the IOException of kind 5 or a parse error from
     * Moshi or Gson, leaves apply() unchanged and reaches the surrounding Rx chain as an onError
     * signal.
     */
    @Throws(Exception::class)
    override fun apply(o: Any): Any? {
        // Kinds 0, 8, 15, 17, 19 and 25 return another Rx source rather than a finished value, so
        // the caller must flatten or subscribe to it. Kind 27 has no branch of its own and is
        // handled by else; it is the only kind that reaches else.
        return when (kind) {
            0 -> {
                val x = target as CatalogService
                val catalogItems = o as List<*>
                // With the custom catalog enabled, the custom items are loaded from XML and
                // mapped. Otherwise a Single of an empty list is used, so the merge step below
                // runs the same way in both cases.
                val customItemsObservable = if (AppContext.get().appConfiguration().customCatalog.enabled) {
                    val loader = CustomCatalogXmlLoader(x)
                    // These collections are local to this call and are handed to
                    // CustomCatalogMapper, so nothing built for an earlier call carries over into
                    // this one.
                    val categories = LinkedList<Any>()
                    val categoriesById = HashMap<String, Any>()
                    val itemsByCategory = HashMap<String, Any>()
                    val parentsById = HashMap<String, Any>()
                    val parentCategory = CatalogCategory("custom_category_parent", "custom_category_parent")
                    val loadTask = CustomCatalogCallable(loader)
                    // subscribeOn runs the XML load on the io scheduler, and observeOn moves the
                    // mapping step onto the computation scheduler. The whole chain stays cold
                    // until the returned Single is subscribed.
                    SingleFromCallable(loadTask)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(
                            CustomCatalogMapper(
                                categoriesById,
                                itemsByCategory,
                                loader,
                                categories,
                                parentCategory,
                                parentsById
                            )
                        )
                } else {
                    Single.just(emptyList<Any>())
                }
                // CatalogMerger receives the service and the catalog items that arrived as input.
                // The result is itself a Single, not a list, so the upstream operator has to
                // flatten it.
                customItemsObservable.map(CatalogMerger(x, catalogItems))
            }
            // Delegates the parsing of the JSON tree to the book catalog API.
            1 -> (target as BookCatalogApi).parseResult(o as JsonElement)
            // Moshi reads text, not Gson trees, so the element is serialized back to a JSON string
            // before it is parsed into a License.
            2 -> MoshiProvider.MOSHI.adapter(License::class.java).fromJson((o as JsonElement).toString())
            3 -> {
                // Moshi needs a runtime ParameterizedType for List<BookPurchaseProduct>, because
                // the element type is erased at runtime and an adapter for a raw List would not
                // know what to build for each entry.
                val type: ParameterizedType =
                    Types.newParameterizedType(List::class.java, BookPurchaseProduct::class.java)
                MoshiProvider.MOSHI.adapter<List<BookPurchaseProduct>>(type)
                    .fromJson((o as JsonElement).toString())
            }
            4 -> {
                val x = target as CatalogItem
                val collectionList = o as CollectionList
                // An empty CollectionList yields false for the flag. Every element is cast to
                // Collection, so an element of any other type throws.
                kotlin.Pair(x.cid, collectionList.any { collection -> (collection as Collection).slug == "latest-news" })
            }
            5 -> {
                val x = target as JsonAdapter<*>
                val jsonElement = o as JsonElement
                // Only a JSON object is accepted. Arrays, primitives and JSON null are rejected
                // with an IOException, so the stream errors instead of building a Document from a
                // wrong shape.
                if (jsonElement.isJsonObject) {
                    val jsonString = jsonElement.toString()
                    x.fromJson(jsonString) as Document?
                } else {
                    throw IOException("Invalid non-JSON response")
                }
            }
            6 -> {
                // Converts an RPC reply into AccountData. A success carries the status, challenge
                // URL and order id. A failure carries only a single error built from the failure's
                // message.
                val jsonRpcResponse = o as DqResponse
                val rpcResult = jsonRpcResponse.result
                if (rpcResult is DqSuccess) {
                    val result = rpcResult.node
                    val data = AccountApi.AccountData()
                    // Starts with an empty mutable error list so that the status check below can
                    // append to it.
                    data.errors = ArrayList()
                    val status = result.child("status").value
                    // A status passes when it is exactly "pending" or starts with "OK" in any
                    // letter case. For example "ok-done" passes, while "", "FAILED" and "PENDING"
                    // each add an error, because the comparison with "pending" is case-sensitive.
                    if (status.isEmpty() || status != "pending" && !status.toUpperCase(Locale.ENGLISH).startsWith("OK")) {
                        val errorCode = result.child("error-code").value
                        val errorMessage = result.child("error-message").value
                        // The server's message is used only when both error-code and error-message
                        // are non-empty. The code value itself is not stored, and every error
                        // entry uses 606.
                        val error = if (!errorCode.isNullOrEmpty() && !errorMessage.isNullOrEmpty()) {
                            Pair(606, errorMessage)
                        } else {
                            Pair(606, "Unable to update credit info")
                        }
                        data.errors.add(error)
                    }
                    data.challengeUrl = result.child("challengeUrl").value
                    data.orderId = result.child("orderId").value
                    // Any status other than exactly "pending" is reported as "ok", including one
                    // that added an error above, so callers must check errors as well as status.
                    data.status = if (status != "pending") "ok" else "pending"
                    data
                } else {
                    // Any result that is not a DqSuccess is cast to DqFailure, and its error
                    // message becomes the only entry in an immutable one-element list.
                    val error = (rpcResult as DqFailure).error
                    val data = AccountApi.AccountData()
                    // On this path only errors is set. challengeUrl, orderId and status keep
                    // whatever AccountData starts with.
                    data.errors = listOf(Pair(606, error.message))
                    data
                }
            }
            7 -> {
                val x = target as AdsRepository
                var items = ArrayList<FeedItem>()
                val element = o as JsonElement
                // A response that is not an array gives an empty list rather than an error.
                // parseItems receives the same list that is returned, so anything it adds there
                // becomes the result.
                if (element.isJsonArray) {
                    x.parseItems(element.asJsonArray, items)
                }
                items
            }
            8 -> {
                val x = target as BookLicenseRepository
                val license = o as BookActiveLicense
                // Returns a Single that fetches the license by the active license's id and maps
                // the reply with LicenseResponseMapper. Nothing is fetched until that Single is
                // subscribed.
                SingleMap(x.licenseApi.getLicense(license.id), LicenseResponseMapper.INSTANCE)
            }
            9 -> {
                val x = target as DeepLinkResolver
                var uri = o as Uri
                if (!TextUtils.isEmpty(uri.getQueryParameter("pr_link"))) {
                    val tempPath = uri.getQueryParameter("pr_link")
                    uri = if (tempPath != null && tempPath.contains("://")) {
                        Uri.parse(tempPath)
                    } else {
                        Uri.parse(uri.scheme + "://" + uri.host + "/" + tempPath)
                    }
                }
                // This is read once before any branch runs, so the "shared" tag below, which
                // disables deep linking in the config, only affects links resolved on later calls.
                val urlDeepLinkingEnabled = !x.config.deepLinking.disabled

                // The first pass checks for gift tokens, then the download, order/open and
                // publications tags. A null result here lets the later passes try the same uri.
                val deeplinkTag = x.getTagName(uri)

                var result: Intent? = when {
                    // A jwt parameter starts a gift claim in the background and returns a
                    // HotspotIntent at once. The claim is not tied to the returned intent.
                    !TextUtils.isEmpty(uri.getQueryParameter("jwt")) -> {
                        val jwt = uri.getQueryParameter("jwt")
                        // The pending flag is raised before the claim is subscribed.
                        // GiftFinishAction runs in doFinally once the chain ends, whether it
                        // completed or failed.
                        DeepLinkResolver.giftPending = true
                        val giftResult = GiftRepository.GiftResult()
                        val task = SingleFromCallable(GiftParameterCallable(giftResult, "jwt", jwt))
                        val scheduler = Schedulers.io()
                        // After the gift callable finishes, the chain waits one second and then
                        // runs GiftCompletionAction. onErrorComplete keeps any failure from
                        // surfacing, and the Disposable returned by subscribe() is not kept, so
                        // the claim cannot be cancelled from here.
                        val completion = CompletableFromSingle(task.subscribeOn(scheduler))
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribeOn(scheduler)
                            .observeOn(scheduler)
                        CompletableAndThenCompletable(completion, CompletableFromAction(GiftCompletionAction.INSTANCE))
                            .onErrorComplete()
                            .doFinally(GiftFinishAction.INSTANCE)
                            .subscribe()
                        HotspotIntent()
                    }
                    // A token parameter goes down the same path as jwt, and its value is handed to
                    // the callable under the "jwt" name.
                    !TextUtils.isEmpty(uri.getQueryParameter("token")) -> {
                        val jwt = uri.getQueryParameter("token")
                        DeepLinkResolver.giftPending = true
                        val giftResult = GiftRepository.GiftResult()
                        val task = SingleFromCallable(GiftParameterCallable(giftResult, "jwt", jwt))
                        val scheduler = Schedulers.io()
                        val completion = CompletableFromSingle(task.subscribeOn(scheduler))
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribeOn(scheduler)
                            .observeOn(scheduler)
                        CompletableAndThenCompletable(completion, CompletableFromAction(GiftCompletionAction.INSTANCE))
                            .onErrorComplete()
                            .doFinally(GiftFinishAction.INSTANCE)
                            .subscribe()
                        HotspotIntent()
                    }
                    "download".equals(deeplinkTag, ignoreCase = true) -> {
                        // The download screen receives cid and date straight from the query, each
                        // passed to addExtra as read, including a null when the parameter is
                        // absent.
                        val intent = x.createIntent(x.router.activities.getDownloadActivity())
                        x.addExtra(intent, "cid", uri.getQueryParameter("cid"))
                        x.addExtra(intent, "date", uri.getQueryParameter("date"))
                        intent
                    }
                    "order".equals(deeplinkTag, ignoreCase = true) ||
                            "open".equals(deeplinkTag, ignoreCase = true) &&
                            TextUtils.isEmpty(uri.getQueryParameter("article_id")) -> {
                        // This branch is reached for any "order" tag, but for an "open" tag only
                        // when article_id is empty, because && binds tighter than || in the
                        // condition above.
                        val documentId = uri.getQueryParameter("document-id")
                        // Without a document-id, the order goes by cid, falling back to
                        // spcontentid, and uses an empty date when none is given.
                        if (documentId == null) {
                            x.createOrderIntent(
                                uri.getQueryParameter("cid") ?: uri.getQueryParameter("spcontentid"),
                                uri.getQueryParameter("date") ?: "",
                                uri.getQueryParameter("forceDownload")
                            )
                        } else {
                            // With a document id, an item already found in My Library opens
                            // straight in the reader. Otherwise the publications screen receives
                            // the id to look it up.
                            val item = x.myLibrary.findByKey("doc_id_$documentId")
                            if (item == null) {
                                val intent = x.createIntent(x.router.activities.getPublicationsActivity())
                                intent.putExtra("document_id", documentId)
                                intent
                            } else {
                                x.router.createReaderIntent(item)
                            }
                        }
                    }
                    "publications".equals(deeplinkTag, ignoreCase = true) -> {
                        val intent = x.createIntent(x.router.activities.getPublicationsActivity())
                        val sequenceList = ArrayList<String>()
                        // Each recognised filter parameter is copied under the extra name the
                        // publications screen expects, and sequenceList records those names in the
                        // order they appear in the uri. Unrecognised parameters are skipped.
                        for (name in uri.queryParameterNames) {
                            when (name) {
                                "language" -> {
                                    sequenceList.add("language_iso_code")
                                    x.addExtra(intent, "language_iso_code", uri.getQueryParameter(name))
                                }
                                "region" -> {
                                    sequenceList.add("region")
                                    x.addExtra(intent, "region", uri.getQueryParameter(name))
                                }
                                "type" -> {
                                    sequenceList.add("publication_type")
                                    x.addExtra(intent, "publication_type", uri.getQueryParameter(name))
                                }
                                "category" -> {
                                    sequenceList.add("category")
                                    x.addExtra(intent, "category", uri.getQueryParameter(name))
                                }
                                "country" -> {
                                    sequenceList.add("countrycode")
                                    x.addExtra(intent, "countrycode", uri.getQueryParameter(name))
                                }
                            }
                            // The sequence extra is rewritten on every pass, so after the loop it
                            // holds the full list. A uri with no query parameters gets no sequence
                            // extra at all.
                            intent.putExtra("sequence", sequenceList.toTypedArray())
                        }
                        intent
                    }
                    else -> {
                        null
                    }
                }

                // The second pass runs only when the first found nothing and URL deep linking was
                // enabled at the start of this call. It reads the tag again from the possibly
                // replaced uri.
                if (result == null && urlDeepLinkingEnabled) {
                    val tagName = x.getTagName(uri)
                    result = when {
                        "hotspot_map".equals(tagName, ignoreCase = true) && x.config.hotspots.mapEnabled -> {
                            val intent = x.createIntent(x.router.activities.getHotspotMapActivity())
                            x.addExtra(intent, "search", uri.getQueryParameter("search"))
                            val paramNames =
                                arrayOf("northEastLat", "northEastLng", "southWestLat", "southWestLng")
                            for (paramName in paramNames) {
                                val paramValue = uri.getQueryParameter(paramName)
                                if (!paramValue.isNullOrEmpty()) {
                                    try {
                                        intent.putExtra(paramName, paramValue.toDouble())
                                    } catch (t: Throwable) {
                                        t.printStackTrace()
                                    }
                                }
                            }
                            intent
                        }
                        "channel".equals(tagName, ignoreCase = true) -> {
                            val intent = x.createIntent(x.router.activities.getSmartFlowActivity())
                            x.addExtra(intent, "mode", SmartFlowFragment.Mode.Profile.name)
                            x.addExtra(intent, "profileId", uri.getQueryParameter("profileId"))
                            x.addExtra(intent, "bookmarkId", uri.getQueryParameter("bookmarkId"))
                            intent
                        }
                        "sign-in".equals(tagName, ignoreCase = true) -> {
                            // The sign-in screen receives the user name, password, server and
                            // provider exactly as they appear in the query.
                            val intent = x.createIntent(x.router.activities.getSignInActivity())
                            x.addExtra(intent, "username", uri.getQueryParameter("user-name"))
                            x.addExtra(intent, "password", uri.getQueryParameter("password"))
                            x.addExtra(intent, "SERVER_URL", uri.getQueryParameter("server"))
                            x.addExtra(intent, "provider", uri.getQueryParameter("provider"))
                            intent
                        }
                        "shared".equals(tagName, ignoreCase = true) -> {
                            // The shared tag returns no intent. Instead it switches the app into a
                            // shared-content mode by changing the config in place, which also
                            // turns off URL deep linking for links that follow.
                            val config = x.config
                            config.deepLinking.disabled = true
                            config.reader.showToolbar = false
                            config.reader.sharedMode = true
                            config.features.sharedContent = true
                            config.features.showCatalog = false
                            config.features.showMyLibrary = false
                            config.features.showAccount = false
                            null
                        }
                        "issue_gift".equals(tagName, ignoreCase = true) -> {
                            // Carries the same mode, profile and bookmark extras as the "channel"
                            // tag, plus the campaign and cid needed for the gift.
                            val intent = x.createIntent(x.router.activities.getSmartFlowActivity())
                            x.addExtra(intent, "mode", SmartFlowFragment.Mode.Profile.name)
                            x.addExtra(intent, "profileId", uri.getQueryParameter("profileId"))
                            x.addExtra(intent, "bookmarkId", uri.getQueryParameter("bookmarkId"))
                            x.addExtra(intent, "campaignId", uri.getQueryParameter("campaignId"))
                            x.addExtra(intent, "cid", uri.getQueryParameter("cid"))
                            // The launcher stands for the smart flow activity: it opens the feed screen, which claims the gift.
                            x.addExtra(intent, "forceOpenViewController", app.article.view.NewsFeedController::class.java.name)
                            intent
                        }
                        "news_feed" == tagName -> {
                            val intent = x.createIntent(x.router.activities.getSmartFlowActivity())
                            x.addExtra(intent, "mode", SmartFlowFragment.Mode.TopNews.name)
                            x.addExtra(intent, "articleId", uri.getQueryParameter("articleId"))
                            intent
                        }
                        "open-web-page".equals(tagName, ignoreCase = true) -> {
                            // Opens the url parameter with ACTION_VIEW and sets no component, so
                            // the system chooses the handler.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setData(Uri.parse(uri.getQueryParameter("url")))
                            intent
                        }
                        "campaign".equals(tagName, ignoreCase = true) -> {
                            val intent = x.createIntent(x.router.activities.getCampaignActivity())
                            x.addExtra(intent, "id", uri.getQueryParameter("id"))
                            intent
                        }
                        "fensator-details".equals(tagName, ignoreCase = true) ||
                                "fensator-try".equals(tagName, ignoreCase = true) -> {
                            val intent = x.createIntent(x.router.activities.getPublicationsActivity())
                            // The matched tag itself, either "fensator-details" or "fensator-try",
                            // becomes the trial_path extra.
                            x.addExtra(intent, "trial_path", tagName)
                            // The launcher stands for the publications activity: it opens the publications hub, which reads trial_path.
                            x.addExtra(intent, "forceOpenViewController", app.publications.PublicationsHubController::class.java.name)
                            intent
                        }
                        else -> {
                            null
                        }
                    }
                }

                // The third pass handles purchase links. It needs purchase deep linking on, the
                // custom catalog enabled and a host of exactly "purchase".
                if (result == null) {
                    val config = x.config
                    if (config.deepLinking.purchaseEnabled) {
                        result = if (config.customCatalog.enabled && uri.host == "purchase") {
                            uri.host
                            // cid falls back to maincid, and the order parameter fills the slot
                            // that the first pass fills with forceDownload.
                            x.createOrderIntent(
                                uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid"),
                                uri.getQueryParameter("date") ?: "",
                                uri.getQueryParameter("order")
                            )
                        } else {
                            null
                        }
                    }
                }

                // These settings apply whatever intent was chosen, including none. An empty
                // language clears the locale. For example "pt-BR" gives Locale("pt", "BR"), "de"
                // gives Locale("de"), and "-x" has its separator at index 0, so it becomes
                // Locale("-x").
                val language = uri.getQueryParameter("language")
                if (language != null) {
                    val config = x.config
                    if (TextUtils.isEmpty(language)) {
                        config.locale = null
                    } else {
                        // "ll-CC" becomes language and country; anything else is a bare language
                        val separator = language.indexOf("-")
                        config.locale = if (separator > 0) {
                            Locale(language.substring(0, separator), language.substring(separator + 1))
                        } else {
                            Locale(language)
                        }
                    }
                    // applyLocale runs whenever the parameter is present, including the case where
                    // the locale was just cleared.
                    config.applyLocale()
                }
                val exitButton = uri.getQueryParameter("exit_button")
                if (!TextUtils.isEmpty(exitButton)) {
                    // An exit_button value replaces the reader setting only when non-empty; an
                    // empty or absent value leaves the earlier setting in place.
                    x.config.reader.exitButton = exitButton
                }

                // Only the exact value "on" sets keepScreenOn. Nothing in this branch ever turns
                // it back off.
                if ("on" == uri.getQueryParameter("wakelock")) {
                    x.config.reader.keepScreenOn = true
                }

                // The reloadCatalog flag is added only to an intent that exists, and only when the
                // value is exactly "1".
                if (result != null && "1" == uri.getQueryParameter("reloadCatalog")) {
                    result.putExtra("reloadCatalog", true)
                }
                // The intent is wrapped so that a null result still yields a non-null value, since
                // RxJava 2 does not accept null from a mapping function.
                return ResultWrapper(result)
            }
            10 -> {
                val x = target as Uri.Builder
                val jsonElement = o as JsonElement
                // Builds an app link from filter entities. The first Publication entity ends the
                // link with the path "order" and its cid. Every other entity appends one filter
                // parameter for its root type, and unknown root types add nothing.
                if (jsonElement.isJsonArray) {
                    jsonElement.asJsonArray.forEach {
                        val entity = it.asJsonObject

                        val itemType = entity["itemType"].asString
                        if ("Publication" == itemType) {
                            x.path("order")
                                .appendQueryParameter("cid", entity["item"].asJsonObject["cid"].asString)
                            // This return leaves apply() itself from inside the inline forEach, so
                            // any entities after the first Publication are ignored.
                            return x.build()
                        } else {
                            val rootType = entity["root"].asJsonObject["name"].asString

                            // Any publication type other than exactly "Newspapers" is sent as
                            // "Magazines".
                            when (rootType) {
                                "PublicationTypes" ->
                                    x.appendQueryParameter(
                                        "type",
                                        if ("Newspapers" == entity["item"].asJsonObject["name"].asString) {
                                            "Newspapers"
                                        } else {
                                            "Magazines"
                                        }
                                    )
                                "BaseContentCatalog" ->
                                    x.appendQueryParameter("category", entity["item"].asJsonObject["name"].asString)
                                "Countries" -> {
                                    val isoJsonElement = entity["item"].asJsonObject["iso"]
                                    // A country entity whose iso is JSON null is sent as a region
                                    // by its name; otherwise it is sent as a country by its iso
                                    // code.
                                    if (isoJsonElement.isJsonNull) {
                                        x.appendQueryParameter("region", entity["item"].asJsonObject["name"].asString)
                                    } else {
                                        x.appendQueryParameter("country", isoJsonElement.asString)
                                    }
                                }
                                "Languages" ->
                                    x.appendQueryParameter("language", entity["item"].asJsonObject["iso"].asString)
                            }
                        }
                    }
                }
                // Input that is not an array, or an array without a Publication entity, returns
                // the builder's existing contents plus any filters appended above.
                x.build()
            }
            11 -> {
                val x = target as Book
                val license = o as License
                // Pairs the target book with the fetched license as a Kotlin Pair, book first.
                x to license
            }
            12 -> {
                val x = target as ToolbarModel
                val newBooks: MutableList<MyLibraryItem> = o as MutableList<MyLibraryItem>

                // Missing dimensions are filled from ThumbnailSizes where known. Books that still
                // lack them are not used for sizing but are still added below.
                newBooks.forEach { b ->
                    if (b.width == 0 || b.height == 0) {
                        ThumbnailSizes.sizeOf(b)?.let { it ->
                            b.width = it.width
                            b.height = it.height
                        }
                    }
                    if (b.width != 0 && b.height != 0) {
                        // Height follows the book's aspect ratio at the current itemWidth, capped
                        // at a third of the screen height on a tablet taller than it is wide, and
                        // at half otherwise. For example a 600x900 book at itemWidth 200 gives
                        // height 300; a phone screen 500 high caps that at 250, so width becomes
                        // (250/300*200).toInt() = 166. Once both values are non-zero, later books
                        // leave them unchanged.
                        if (x.itemWidth == 0 || x.itemHeight == 0) {
                            val minY = x.screenWidth
                            val maxY = x.screenHeight
                            x.itemHeight = (b.height.toFloat() / b.width * x.itemWidth).toInt()
                            val maxHeight = maxY * if (Dimens.isTablet() && maxY > minY) .33 else .5
                            if (x.itemHeight > maxHeight) {
                                x.itemWidth = (maxHeight / x.itemHeight * x.itemWidth).toInt()
                                x.itemHeight = maxHeight.toInt()
                            }
                            // The computed height is saved under
                            // publications_last_calculated_height. SharedPreferences apply()
                            // writes asynchronously.
                            AppContext.get().userSettings().preferences.edit()
                                .putInt("publications_last_calculated_height", x.itemHeight).apply()
                        }
                    }
                }

                // The same list, with its dimensions already patched in place, is both appended to
                // the model's items and passed downstream.
                x.items.addAll(newBooks)
                newBooks
            }
            13 -> {
                val x = target as SearchViewModel
                val jsonElement = o as JsonElement
                val parsedJsonObject = jsonElement.asJsonObject
                val documents = ArrayList<Any>()

                // continuationToken is read as an Int and only when present; otherwise the
                // previous token stays.
                if (parsedJsonObject.has("continuationToken")) {
                    x.continuationToken = parsedJsonObject["continuationToken"].asInt
                }

                // The search terms start with the user's query text followed by any server
                // queryTokens, and they replace the previous terms on every response.
                val searchTerms = mutableListOf(x.searchArticleParams.query.text)
                if (parsedJsonObject.has("queryTokens")) {
                    val queryTokens = parsedJsonObject["queryTokens"].asJsonArray.map { it.asString }
                    searchTerms += queryTokens
                }

                x.searchTerms = searchTerms

                if (parsedJsonObject.has("items")) {
                    val itemsJsonElement = parsedJsonObject["items"]
                    if (itemsJsonElement.isJsonArray) {
                        val itemsList = itemsJsonElement.asJsonArray
                        if (itemsList.size() > 0) {
                            // Each item is parsed on its own, so one bad item is logged and
                            // skipped rather than failing the page. Null parse results are dropped
                            // as well.
                            val mapper = FeedItemParser(2)
                            itemsList.forEach {
                                try {
                                    val doc = mapper.parse(it.asJsonObject, true)
                                    if (doc != null) {
                                        documents.add(doc)
                                    }
                                } catch (t: Throwable) {
                                    Logger.error("SearchRepository", t)
                                }
                            }
                        }
                    }
                }
                documents

            }
            14 -> {
                val x = target as PublicationDetailsViewModel
                val list = o as List<CatalogItem>
                // sortedWith returns a new list and leaves the input unchanged. With the custom
                // catalog on, the default order is used whatever sortOrder says. Otherwise Default
                // and Date pick their own comparators, and every other order uses the alternate
                // comparator with the default one breaking ties.
                if (AppContext.get().appConfiguration().customCatalog.enabled) {
                    list.sortedWith(NewspaperComparators.DefaultComparator())
                } else {
                    when (x.sortOrder) {
                        AppConfig.SortOrder.Default -> list.sortedWith(NewspaperComparators.DefaultComparator())
                        AppConfig.SortOrder.Date -> list.sortedWith(NewspaperComparators.DateComparator())
                        else -> {
                            val comparator =
                                NewspaperComparators.AlternateComparator().then(NewspaperComparators.DefaultComparator())
                            list.sortedWith(comparator)
                        }
                    }
                }
            }
            15 -> {
                val x = target as BookmarksFeedProvider
                val jsonElement = o as JsonElement
                val parsedJsonObject = jsonElement.asJsonObject
                // A response without Items fails with an IOException. Once Items is present, Meta
                // is required, and LastToken updates startToken only when it is present and not
                // null.
                if (parsedJsonObject.has("Items")) {
                    val jsonMetaObject = parsedJsonObject["Meta"].asJsonObject
                    if (jsonMetaObject.has("LastToken") && !jsonMetaObject["LastToken"].isJsonNull) {
                        parsedJsonObject["Meta"].asJsonObject
                            .get("LastToken")
                            .asString
                            .let { x.startToken = it }
                    }
                    val itemsJsonElement = parsedJsonObject.get("Items")
                    if (itemsJsonElement.isJsonArray) {
                        val itemsList = itemsJsonElement.asJsonArray
                        // An empty page marks the end of paging. The footer item is added only
                        // when the provider is enabled; otherwise an empty list is emitted.
                        if (itemsList.size() == 0) {
                            x.endReached = true
                            val items = ArrayList<Any>()
                            if (x.isEnabled()) {
                                items.add(EmptyItem())
                            }
                            ObservableJust(items)
                        } else {
                            // A non-empty page is loaded with the provider's params and passed
                            // through SwitchingFunction, then converted so that both paths return
                            // an Observable.
                            x.loadItems(itemsList, x.getParams())
                                .map(SwitchingFunction(x))
                                .toObservable()
                        }
                    } else {
                        // An Items value that is not an array becomes an error Observable, so the
                        // failure reaches the subscriber instead of being thrown here.
                        ObservableError(Functions.justCallable(IOException("Something went wrong")))
                    }
                } else {
                    ObservableError(Functions.justCallable(IOException("Something went wrong")))
                }
            }

            16 -> {
                (target as ArticleToolsBlock2).appendItems(o as List<*>)
            }
            17 -> {
                val x = target as TopicsFeedProvider
                val jsonElement = o as JsonElement
                val parsedJsonObject = jsonElement.asJsonObject

                // This has the same shape as the bookmarks branch but uses lower-case keys. Here a
                // JSON null items value also ends paging, and the footer item is always added.
                if (parsedJsonObject.has("items")) {
                    val jsonMetaObject = parsedJsonObject["meta"].asJsonObject
                    if (jsonMetaObject.has("lastToken") && !jsonMetaObject["lastToken"].isJsonNull) {
                        parsedJsonObject["meta"].asJsonObject
                            .get("lastToken")
                            .asString
                            .let { x.lastToken = it }
                    }
                    val itemsJsonElement = parsedJsonObject["items"]
                    when {
                        itemsJsonElement.isJsonNull -> {
                            x.endReached = true
                            val items = ArrayList<Any>()
                            items.add(EmptyItem())
                            ObservableJust(items)
                        }
                        itemsJsonElement.isJsonArray -> {
                            val itemsList = itemsJsonElement.asJsonArray
                            if (itemsList.size() == 0) {
                                x.endReached = true
                                val items = ArrayList<Any>()
                                items.add(EmptyItem())
                                ObservableJust(items)
                            } else {
                                // Topics are loaded with a fresh, empty parameter map.
                                x.loadItems(itemsList, HashMap()).toObservable()
                            }
                        }
                        else -> {
                            ObservableError(Functions.justCallable(IOException("Something went wrong")))
                        }
                    }
                } else {
                    ObservableError(Functions.justCallable(IOException("Something went wrong")))
                }
            }
            18 -> {
                val x = target as ProfileFeedProvider
                val ugc = o as UgcPost
                // Every mapped post switches the provider to paging before the post is wrapped as
                // a feed item.
                x.usePaging = true
                val isPublic = ugc.details.isPublic
                UgcPostItem(ugc)
            }

            19 -> {
                val x = target as CatalogFeedProvider
                val jsonElement = o as JsonElement
                val parsedJsonObject = jsonElement.asJsonObject

                // Unlike kinds 15 and 17, this branch returns Singles and reads no paging token.
                if (parsedJsonObject.has("Items")) {
                    val itemsJsonElement = parsedJsonObject.get("Items")
                    if (itemsJsonElement.isJsonArray) {
                        val itemsList = itemsJsonElement.asJsonArray
                        if (itemsList.size() == 0) {
                            x.endReached = true
                            val items = ArrayList<Any>()
                            items.add(EmptyItem())
                            SingleJust(items)
                        } else {
                            // firstPage is captured before the count grows, and the count grows by
                            // one plus the page size. For example 10 items on a provider with
                            // itemCount 0 give firstPage true and itemCount 11.
                            val firstPage = x.itemCount == 0
                            x.itemCount += 1 + itemsList.size()

                            // The loaded items are flat-mapped through PremiumTrialFilterFunction,
                            // which receives the provider and the first-page flag.
                            SingleFlatMap(
                                x.loadItems(itemsList, HashMap()),
                                PremiumTrialFilterFunction(x, firstPage)
                            )
                        }
                    } else {
                        io.reactivex.internal.operators.single.SingleError(Functions.justCallable(IOException("Something went wrong")))
                    }
                } else {
                    io.reactivex.internal.operators.single.SingleError(Functions.justCallable(IOException("Something went wrong")))
                }
            }
            20 -> {
                val x = target as ListFeedProvider
                // The input is an array of JSON arrays, flattened in order into one article list.
                val jsonArrays = o as Array<*>
                val result = ArrayList<Article>()
                for (jsonArray in jsonArrays) {
                    for (element in jsonArray as JsonArray) {
                        // A parsed article takes its title, bookmark and read state from the
                        // cached copy. On any RuntimeException the cached article, looked up by
                        // the raw ArticleId, is used instead; an exception inside that fallback
                        // propagates.
                        try {
                            val article = ArticleParser.parse(element.asJsonObject)
                            val source = x.articleCache.findArticle(article.getArticleId())
                            article.title = source.buildTitle()
                            article.bookmarked = source.bookmarked
                            article.readState = source.readState
                            result.add(article)
                        } catch (e: RuntimeException) {
                            val articleId = element.asJsonObject["ArticleId"].asString
                            result.add(x.articleCache.findArticle(articleId))
                        }
                    }
                }
                result
            }
            21 -> {
                val x = target as CommentVotes.VoteCounts
                val jo = (o as JsonElement).asJsonObject
                // Returns likes, hates and position in that order, passing the vote's current
                // counts to JsonHelper.getInt alongside each key.
                intArrayOf(
                    JsonHelper.getInt(jo, "LikeItVotes", x.vote.likes),
                    JsonHelper.getInt(jo, "HateItVotes", x.vote.hates),
                    x.position
                )
            }

            22 -> {
                val response = target as HelloService.HelloResponse
                val asJsonObject = (o as JsonElement).asJsonObject
                // The total excludes OtherCount, so Total 12 with OtherCount 2 gives 10. Items are
                // appended to the existing list, not replaced, and the branch returns true rather
                // than the response.
                response.total = asJsonObject["Total"].asInt - asJsonObject["OtherCount"].asInt
                for (item in asJsonObject.getAsJsonArray("Items")) {
                    response.items.add(UgcEntry(item))
                }
                return true
            }

            23 -> {
                val page = target as SocialService.ItemsPage
                val asJsonObject = (o as JsonElement).asJsonObject
                // Here the total is the full Total. The page's own item list, grown by this
                // response, is what gets returned.
                page.total = asJsonObject["Total"].asInt
                for (item in asJsonObject.getAsJsonArray("Items")) {
                    page.items.add(UgcEntry(item))
                }
                page.items
            }

            // Delegates to the comments model to build its result from the list.
            24 -> (target as CommentsModel).fromList(o as List<*>)
            // The conversion runs immediately during apply(); only its result is wrapped in a
            // Single.
            25 -> Single.just((target as ArticleListConverter).convert(o as List<*>))
            // Stores the results in the current view state's content, which must be a
            // ResultsState, and returns that same state object.
            26 -> (target as SearchController.ResultsLoader).let {
                val list = o as List<*>
                it.controller.viewState.let { currentState ->
                    (currentState.content as SearchController.ResultsState).results = list
                    currentState
                }
            }

            // A loaded page of the feed, as the observable the adapter's load goes on with.
            28 -> (target as FeedAdapter).fromList(o as List<ArticleItem>)

            // The user's tags (the home feed's "personalization/v1/user/tags" answer), parsed.
            29 -> (target as TagsApi).parseTags(o as JsonElement)

            else -> (target as SignInConfigParser).parseExternalSystems(
                (o as JsonElement).asJsonObject
                    .getAsJsonObject("ui")
                    .getAsJsonObject("signIn")
                    .getAsJsonArray("externalSystems")
            )
        }
    }
}
