/*
 * Implements one RxJava Function whose behavior is picked by an integer kind, fixed by a private
 * constructor, with each public constructor binding one captured owner object to one kind. apply
 * casts captured and the incoming value to the types that kind expects, then maps, parses or
 * stores the value, or starts a follow-up Single or Observable. Several kinds write into their
 * captured owner (cursor, offset, exhausted, token, stored config), so the owner's state after a
 * call depends on which responses passed through. Kinds 14 and 15 work together: the deep-link
 * mapping uses a builder-bound instance as its error fallback. An input of the wrong type for the
 * kind fails its cast with a ClassCastException.
 */
package app.dravino.rx

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import api.ArticlesApi
import app.callbacks4.CollectionsApi
import api.CollectionsResultMapper
import api.SearchApi
import app.articles.Article
import articles.PageInfo
import articles.Section
import app.util.NetworkState as Connectivity
import base.PaymentFunctions
import payment.PaymentViewModel
import com.evsanor.dravino.android.core.ResultWrapper as ValueHolder
import billing.PaymentResult
import bookcatalog.BooksLicenseService
import bookservice.BookCatalogApi as BooksService
import bookcontent.BookContentAvailability
import bookreader.BookContentLoader
import app.events.EventBus
import app.catalog3.CatalogViewModel
import app.callbacks2.PublicationsViewModel as ChannelViewModel
import channels.CollectionsCacheWriter
import collections.CollectionsViewModel
import com.bumptech.glide.load.HttpException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.Service
import repository.CatalogRepository
import com.evsanor.dravino.android.core.catalog.books.exception.PaidBookException
import com.evsanor.dravino.android.core.catalog.books.model.BooksLicenses
import com.evsanor.dravino.android.core.net.ApiRequest
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.publications.model.FeaturedContentHotSpotResponse
import com.evsanor.dravino.android.publications.model.FeaturedContentRecommendedResponse
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.registration.PromoCampaign
import com.evsanor.dravino.android.registration.Subscription
import com.squareup.moshi.JsonAdapter
import app.workers.AnalyticsConfig
import app.workers.AnalyticsConfigRepository
import config.RouteFallback
import app.content.FeaturedContentViewModel as HotSpotRepository
import content.SearchParams
import content.SearchRepository
import deeplink.DeepLinkResolver
import dq.DqFailure
import dq.DqResponse
import dq.DqSuccess
import events.PaymentEvents
import feed.CollectionFeedProvider
import feed.BookmarksFeedProvider as FilteredFeedProvider
import feed.IssueFeedProvider
import feed.CategoryFeedProvider as PagedFeedProvider
import feed.SocialProfileFeedProvider
import feed.SocialProfileParams
import flow.ArticleFlowObject
import app.hub.items.HubFooterItem as FlowFooter
import feed.ArticleItem as FlowObject
import flow.SectionHeader
import functions.CatalogCombiner
import app.catalog2.ResponseMapper as NavigationPathMapper
import image.UrlStreamLoader
import app.injection.AppContext
import items.ItemsParser
import json.Json
import com.evsanor.dravino.android.core.catalog.books.drm.model.License
import licenses.LicenseRepository
import app.listeners.MultiCallback
import com.evsanor.dravino.android.core.utils.Logger
import app.feed.FeedItem
import modes.CatalogMode
import opinions.OpinionDetails
import parsing.FlowObjectParser
import premium.PremiumViewModel
import app.radio.RadioArticlesPresenter as FlowObjectsPresenter
import products.PremiumProductInfo
import model.UserProfile as Profile
import purchase.PurchaseStatus
import app.data.QueryHolder
import app.fensator.ResultMapper as PublicationRouteMapper
import secure.ThreeDsResult
import stores.EmptyCollections
import stores.StoreWriter
import streams.SizedInputStream
import subscriptions.SubscriptionsRepository
import xml.XmlNode
import zip.ResultZipper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.regex.Matcher
import java.util.regex.Pattern
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.internal.operators.single.SingleError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableJust

/**
 * Single function type shared by many mapping steps; [kind] selects the step and
 * [captured] holds the object the step works on.
 */
class SwitchingFunction private constructor(
    val kind: Int,
    val captured: Any?
) : Function<Any?, Any?> {
    /**
     * apply returns a plain value for some kinds and a Single or Observable for others, so the
     * caller must pair each instance with map or flatMap to match the kind its constructor set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? {
        // No branch exists for kind 29, so that kind and any other unmatched value land in the
        // else branch, which treats captured as an IssueFeedProvider.
        when (kind) {
            // The boolean input chooses between adding and removing the open issue in the user's
            // newspaper list, for the service named by the view.
            0 -> {
                val view = captured as NewspaperView
                val aBoolean = t as Boolean
                // The request is put on the io scheduler so that subscribing from the main thread
                // does not run it there.
                return QueryHolder(8).addOrRemoveMyNewspaper(
                    view.serviceManager.getService(view.service.serviceName), view.newspaper.getIssueInfo(), aBoolean
                ).subscribeOn(Schedulers.io())
            }
            // Writes the config as JSON under the "config" key before updating the in-memory copy
            // and the owner's trackers, and returns the same object so later steps see the config
            // unchanged.
            1 -> {
                val repository = captured as AnalyticsConfigRepository
                val src = t as AnalyticsConfig
                val edit = repository.storage.edit()
                val json = repository.serializer.toJson(src)
                edit.putString("config", json)
                edit.apply()
                repository.config = src
                val settings = repository.owner.settings
                val trackers = src.trackers
                settings.trackers = trackers
                return src
            }
            // When 3-D Secure is needed, logs an analytics event built from the result and then
            // waits for a ThreeDsResult on the event bus. Otherwise the result's data is taken as
            // the payment outcome and wrapped, so both paths give a Single for flatMap.
            2 -> {
                val viewModel = captured as PaymentViewModel
                val v = t as PaymentResult
                return if (v.needs3ds) {
                    val shieldedCardProductId = viewModel.shieldedCardProductId
                    val bundle: Bundle = v.toBundle()
                    AppContext.instance().analytics().logEvent(PaymentEvents.eventName(shieldedCardProductId), bundle)
                    // firstOrError takes only the first ThreeDsResult posted after subscription
                    // and fails with an error if the bus stream completes without one.
                    EventBus.instance.listen(ThreeDsResult::class.java).firstOrError().map(PaymentFunctions(viewModel, 1))
                        .subscribeOn(Schedulers.io())
                } else {
                    val payResult = v.data as Boolean
                    Single.just(payResult)
                }
            }
            // Maps the 3-D Secure outcome onto the purchase status captured before the challenge.
            // A failed challenge becomes an IOException so the whole chain errors.
            3 -> {
                val before3dsData = captured as PaymentResult
                val result3ds = t as ThreeDsResult
                if (!result3ds.success) {
                    throw IOException()
                }
                // On success a present status gets the confirmation message and is returned. A
                // null status gets no message.
                val status = before3dsData.data as PurchaseStatus?
                if (status != null) {
                    status.message = "OK: 3DS CONFIRMED"
                }
                return status
            }
            // Reloads a license by its id and version, using the options the repository holds.
            4 -> {
                val repository = captured as LicenseRepository
                val license = t as License
                return repository.load(license.id, license.version, repository.options)
            }
            // Zips the requested ids with their fetched details, so the combiner receives both
            // together. SingleJust emits the ids at once, so the zip finishes when the details
            // Single does, and fails if that Single fails.
            5 -> {
                val catalog = captured as CatalogRepository
                val ids = t as List<*>
                val details = catalog.loadDetails(ids)
                return Single.zip(SingleJust(ids), details, CatalogCombiner(catalog, 2))
            }
            6 -> {
                val service = captured as BooksService
                val result = t as JsonElement
                return service.parse(result)
            }
            // The Gson element is turned back into text because the Moshi adapter reads JSON
            // strings. A body that decodes to null gives null instead of a list.
            7 -> {
                val response = t as JsonElement
                val licenses = Json.moshi.adapter(BooksLicenses::class.java)
                    .fromJson(response.toString()) as BooksLicenses?
                return licenses?.licenses
            }
            // Opens an HTTP connection to the string URL with 30-second connect and read timeouts,
            // caching off and redirects followed. It records the connection and its stream on the
            // loader before it checks for cancellation.
            8 -> {
                val loader = captured as UrlStreamLoader
                val str = t as String
                val url = URL(str)
                val connection = url.openConnection() as HttpURLConnection
                loader.connection = connection
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                connection.useCaches = false
                connection.doInput = true
                connection.instanceFollowRedirects = true
                connection.connect()
                loader.stream = connection.inputStream
                // A loader cancelled while connecting gives null instead of a stream.
                if (loader.isCancelled) {
                    return null
                }
                val status = connection.responseCode
                // Any status other than 200, other 2xx codes included, becomes an HttpException
                // that carries the server's message and code.
                if (status != 200) {
                    val message = connection.responseMessage
                    throw HttpException(message, status, null)
                }
                // With no content encoding, the stream is wrapped with the declared length.
                // contentLength is -1 when the header is missing. An encoded body is returned
                // bare, because its Content-Length counts encoded bytes, not the bytes the stream
                // yields.
                if (TextUtils.isEmpty(connection.contentEncoding)) {
                    val contentLength = connection.contentLength
                    val stream = connection.inputStream
                    return SizedInputStream(stream, contentLength)
                } else {
                    return connection.inputStream
                }
            }
            // Tags the collections JSON with the captured profile's id as a Pair(id, json).
            9 -> {
                val profile = captured as Profile
                val collections = t as JsonElement
                return Pair(profile.id, collections)
            }
            // Only a JSON object is decoded with the captured adapter. Arrays, primitives and JSON
            // null fail with IOException. The element goes through toString because the Moshi
            // adapter reads text.
            10 -> {
                val adapter = captured as JsonAdapter<*>
                val elem = t as JsonElement
                return if (elem.isJsonObject) {
                    val resp = adapter.fromJson(elem.toString())
                    resp as FeaturedContentRecommendedResponse?
                } else throw IOException("Invalid non-JSON response")
            }
            // Copies the follower count and followed flag from the nested "Opinion" object onto
            // the captured details and returns that same instance. A missing "Opinion" object or
            // field throws when it is read.
            11 -> {
                val opinion = captured as OpinionDetails
                val response2: JsonElement = t as JsonElement
                val opinionJson = response2.asJsonObject
                opinion.followersCount = opinionJson.getAsJsonObject("Opinion")["NumberOfFollowers"].asInt
                if (opinionJson.has("Deleted")) {
                    val opinionDeleted = opinionJson["Deleted"].asBoolean
                }
                opinion.isFollowed = opinionJson.getAsJsonObject("Opinion")["FollowedByCurrentUser"]
                    .asBoolean
                return opinion
            }
            // Turns a DQ XML response into subscriptions. A result other than DqSuccess rethrows
            // the error its DqFailure carries, and each child node of a success becomes one
            // Subscription.
            12 -> {
                val dqResponse = t as DqResponse
                val result = dqResponse.result
                if (result !is DqSuccess) {
                    throw (result as DqFailure).error
                }
                val xmlNode = result.node
                val children: Iterable<XmlNode> = xmlNode.children
                // The list is sized to the child count when children is a real collection, and
                // otherwise to 10.
                val mappedSubscriptions = ArrayList<Subscription>(if (children is kotlin.collections.Collection<*>) children.size else 10)
                val iterator = children.iterator()
                while (iterator.hasNext()) {
                    val child = iterator.next()
                    val subscription = Subscription()
                    subscription.id = child.getChild("product-id").value
                    subscription.title = child.getChild("subscription-name").value
                    subscription.price = child.getChild("price").value
                    subscription.additionalIssuePrice = child.getChild("additional-issue-price").value
                    subscription.issueBalance = child.getChild("issue-balance").value
                    subscription.maxMonitoringAlerts = child.getChild("max-monitoring-alerts").value
                    subscription.backIssues = child.getChild("back-issues").value
                    subscription.maxAutoDownloads = child.getChild("max-auto-downloads").value
                    subscription.readingMapOption = child.getChild("reading-map-option").value
                    // Flag fields are true only for the exact text "1". "0", "true" or any other
                    // text gives false.
                    subscription.isRenewed = child.getChild("is-renewed").value == "1"
                    subscription.isPrintSubscription = child.getChild("is-print-subscription").value == "1"
                    subscription.isFeatured = child.getChild("is-featured").value == "1"
                    subscription.isPopular = child.getChild("is-popular").value == "1"
                    // Promo info is optional and is checked through childMap. When present, its
                    // duration attribute must be an integer string, because Integer.parseInt
                    // throws NumberFormatException on null or non-numeric text.
                    if (child.childMap.containsKey("promo-info")) {
                        val promo = child.getChild("promo-info")
                        val campaign = PromoCampaign()
                        campaign.duration = Integer.parseInt(promo.attributes["duration"])
                        campaign.productId = promo.attributes["product-id"]
                        campaign.price = promo.attributes["price"]
                        subscription.promoCampaign = campaign
                    }
                    mappedSubscriptions.add(subscription)
                }
                // toList returns a new List copy of the mapped subscriptions.
                return mappedSubscriptions.toList()
            }
            // Gives an empty list unless the feed is an object with an "items" key. The parser
            // appends into the list passed in instead of returning one. An "items" value that is
            // not an array throws IllegalStateException from asJsonArray.
            13 -> {
                val parser = captured as ItemsParser
                val feed = t as JsonElement
                val items = ArrayList<FeedItem>()
                if (feed.isJsonObject) {
                    val feedJson = feed.asJsonObject
                    if (feedJson.has("items")) {
                        val itemsJson = feedJson["items"].asJsonArray
                        parser.parseItems(itemsJson, items)
                    }
                }
                return items
            }
            // Maps a web URL onto an in-app route. Every query parameter is copied first, then the
            // path is tried against patterns in a fixed order, and the first match sets the route
            // path and extra parameters. The order matters because later patterns are broad:
            // "/opinion/x" would also match the two-segment publication pattern, so it is tested
            // earlier.
            14 -> {
                val url = t as Uri
                val builder = Uri.Builder()
                // queryParameterNames is a set and getQueryParameter returns the first value, so
                // repeated keys keep only their first value: ?a=1&a=2 becomes ?a=1.
                for (parameter in url.queryParameterNames) builder.appendQueryParameter(
                    parameter, url.getQueryParameter(parameter)
                )
                val path = url.path
                var pattern: Pattern
                var matcher: Matcher
                // This is an exact, case-insensitive comparison, so "/HotSpot/Map" matches and
                // "/hotspot/map/" does not.
                if ("/hotspot/map".equals(path, true)) {
                    builder.path("hotspot_map")
                    return Single.just(
                        builder.build()
                    )
                } else {
                    // A path that starts with /@ names a profile. "/@news/42" gives profileId=news
                    // and bookmarkId=42, and "/@news" gives an empty bookmarkId. Unlike the later
                    // patterns, this one is case-sensitive.
                    pattern = Pattern.compile("/@([^/]+)/?(.*)")
                    matcher = pattern.matcher(path)
                    if (matcher.matches()) {
                        builder.path("channel").appendQueryParameter(
                            "profileId", matcher.group(
                                1
                            )
                        ).appendQueryParameter("bookmarkId", matcher.group(2))
                        return Single.just(
                            builder.build()
                        )
                    } else {
                        // Everything after /opinion/ is the name, so "/opinion/a/b" gives name
                        // "a/b". The single name "trends", in any case, goes to the trends route
                        // instead.
                        pattern = Pattern.compile("/opinion/(.+)", Pattern.CASE_INSENSITIVE)
                        matcher = pattern.matcher(path)
                        if (matcher.matches()) {
                            if (!"trends".equals(
                                    matcher.group(
                                        1
                                    ), true
                                )
                            ) {
                                builder.path("opinion").appendQueryParameter(
                                    "name", matcher.group(
                                        1
                                    )
                                )
                            } else {
                                builder.path("opinion_trends")
                            }
                            return Single.just(
                                builder.build()
                            )
                        } else {
                            // "/catalog" and "/catalog/" give the plain publications route. Any
                            // remainder, such as "news/sport" from "/catalog/news/sport", is sent
                            // as pathUri to the server's navigationpath lookup, and the reply is
                            // mapped onto the builder.
                            pattern = Pattern.compile("/catalog/?(.*)", Pattern.CASE_INSENSITIVE)
                            matcher = pattern.matcher(path)
                            if (matcher.matches()) {
                                // The path is set before the lookup, so the error fallback below
                                // still returns a publications route.
                                builder.path("publications")
                                return if (!TextUtils.isEmpty(matcher.group(1))) {
                                    val viewAll: String =
                                        matcher.group(1)
                                    val request = ApiRequest(
                                        AppContext.instance().services().current(), "catalog/navigationpath"
                                    )
                                    request.uriBuilder.appendQueryParameter("prefer", "Category")
                                    request.uriBuilder.appendQueryParameter("pathUri", viewAll)
                                    // On any error, the kind-15 instance prints the throwable and
                                    // returns the builder as it stands, so a failed lookup still
                                    // opens the plain catalog.
                                    request.get().map(NavigationPathMapper(builder)).onErrorReturn(
                                        { e: Throwable -> SwitchingFunction(
                                            builder
                                        ).apply(e) }
                                    )
                                } else {
                                    Single.just(builder.build())
                                }
                            } else {
                                // Two or three segments, with an optional "textview" after them,
                                // are read as country and publication. "/de/daily/issue/textview"
                                // gives country "de" and publication "daily". "/a/b/12/34" does
                                // not match, because its last segment is not "textview", so it
                                // falls through to the next pattern.
                                pattern = Pattern.compile(
                                    "/([^/]+)/([^/]+)/?([^/]*)/?(textview)?",
                                    Pattern.CASE_INSENSITIVE
                                )
                                matcher = pattern.matcher(path)
                                if (matcher.matches()) {
                                    val country: String = matcher.group(1) ?: ""
                                    val publication: String =
                                        matcher.group(2) ?: ""
                                    val request = ApiRequest(
                                        AppContext.instance().services()
                                            .current(),
                                        "client/route/publication/ResolveByCountryAndPublicationName"
                                    )
                                    request.uriBuilder.appendQueryParameter("country", country)
                                    request.uriBuilder.appendQueryParameter("publication", publication)
                                    // The matcher itself goes to the mapper along with the
                                    // builder. If the resolve call fails, RouteFallback builds the
                                    // route from the builder instead.
                                    return request.get().map(PublicationRouteMapper(builder, matcher))
                                        .onErrorReturn(RouteFallback(builder))
                                } else {
                                    // Exactly four segments with the last two numeric open the
                                    // news feed. "/a/b/12/34" gives articleId=34.
                                    pattern = Pattern.compile(
                                        "/([^/]+)/([^/]+)/(\\d+)/(\\d+)",
                                        Pattern.CASE_INSENSITIVE
                                    )
                                    matcher = pattern.matcher(path)
                                    if (matcher.matches()) {
                                        builder.path("news_feed")
                                        builder.appendQueryParameter(
                                            "articleId",
                                            matcher.group(4)
                                        )
                                        return Single.just(
                                            builder.build()
                                        )
                                    } else {
                                        // Any other path keeps only the copied query parameters,
                                        // with no route path set.
                                        return Single.just(
                                            builder.build()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Error fallback for the catalog lookup. It prints the stack trace and builds whatever
            // the captured builder holds at that point, meaning the path and parameters set before
            // the request.
            15 -> {
                val builder = captured as Uri.Builder
                val throwable = t as Throwable
                throwable.printStackTrace()
                return builder.build()
            }
            // Resolves book availability into a Single. Available content succeeds at once with
            // Unit, downloadable content succeeds when its download Single does, and paid content
            // fails with PaidBookException. The when expression has no else, so adding another
            // availability subtype requires a branch here.
            16 -> {
                val loader = captured as BookContentLoader
                val bookContentAvailability = t as BookContentAvailability
                return when (bookContentAvailability) {
                    is BookContentAvailability.Available -> {
                        SingleJust(Unit)
                    }
                    is BookContentAvailability.Downloadable -> {
                        loader.downloader.download(bookContentAvailability.book)
                    }
                    is BookContentAvailability.Paid -> {
                        // justCallable wraps one exception instance created here, so every
                        // subscriber to this Single receives the same PaidBookException object.
                        SingleError(Functions.justCallable(PaidBookException()))
                    }
                }
            }
            // lbcat is the view's collection id, or "latest-news" when that id is empty. Outside a
            // show-all mode, only type-2 collections other than lbcat are kept, since && binds
            // before ||. With lbcat "latest-news", a type-2 entry "latest-news" is dropped and a
            // type-2 entry "sport" is kept. A show-all mode keeps every entry.
            17 -> {
                val vm = captured as CatalogViewModel
                val elements = t as JsonElement
                val lbcat = if (vm.params().collectionId.length > 0) vm.params().collectionId else "latest-news"
                val array = elements.asJsonArray
                val result = ArrayList<Collection>()
                var i = 0
                val n = array.size()
                // The n > 0 guard keeps the do-while from reading index 0 of an empty array, which
                // gives an empty list. A non-array input throws from asJsonArray.
                if (n > 0) do {
                    val index = i++
                    val dict = array[index].asJsonObject
                    val view = Collection(dict)
                    if (view.type == 2 && view.id != lbcat || CatalogMode.Filter.Companion.showsAll(vm.params().mode)) result.add(
                        view
                    )
                } while (i < n)
                return result
            }
            // Saves the pair's first value as the view model's paging cursor, then passes on only
            // the list. A non-String first value, null included, fails the cast.
            18 -> {
                val viewModel = captured as CollectionsViewModel
                val data = t as Pair<*, *>
                viewModel.cursor = data.first as String
                return data.second as List<*>
            }
            19 -> {
                val viewModel = captured as PremiumViewModel
                val premiumProductInfo = t as PremiumProductInfo
                // Adds the premium product when the issues response does not list it
                val skPid = viewModel.getIssuesResponse().iapProducts.any { it.sku == premiumProductInfo.productId }
                // The product is added only when its id is non-null and non-empty and no listed
                // product has that sku. The list on the view model's issues response is changed in
                // place, and the product info passes on unchanged.
                if (!skPid && premiumProductInfo.productId?.isNotEmpty() == true) {
                    viewModel.getIssuesResponse().iapProducts.add(IapProduct("", premiumProductInfo.productId, false, false, false, "", ""))
                }
                return premiumProductInfo
            }
            // Decodes the hotspot JSON text with the repository's adapter. A body of JSON null
            // makes fromJson return null, and the !! then throws NullPointerException.
            20 -> {
                val repository = captured as HotSpotRepository
                val str = t as String
                return repository.hotSpotAdapter.fromJson(str)!! as FeaturedContentHotSpotResponse
            }
            // Counts every response, then turns its region items into a second search. Each item
            // with a non-null RegionId gets Id and Type properties written into it, and its id
            // goes into a HashSet, so duplicate regions are requested once. A response with no
            // "Items", or with an empty or non-array "Items", gives an empty list.
            21 -> {
                val repository = captured as SearchRepository
                val response3 = t as JsonElement
                val root = response3.asJsonObject
                repository.requestCount++
                return if (root.has("Items")) {
                    val items = root["Items"]
                    if (!items.isJsonArray || items.asJsonArray.size() <= 0) return ArrayList<Any>()
                    val array2 = items.asJsonArray
                    val areas = HashSet<String>()
                    for (element in array2) {
                        val dict = element.asJsonObject
                        if (dict["RegionId"] == null || dict["RegionId"].isJsonNull) continue
                        val id = dict["RegionId"].asString
                        dict.addProperty("Id", id)
                        dict.addProperty("Type", 1)
                        areas.add(id)
                    }
                    val params = SearchParams()
                    params.put("language", null)
                    params.put("language", null)
                    // blockingGet makes the calling thread wait for the search run on the
                    // computation scheduler. This step does not return until the second request
                    // finishes, and an error from that request is thrown here.
                    val `val` =
                        SearchApi.search(AppContext.instance().services().current(), areas, "search", params)
                            .subscribeOn(Schedulers.computation()).blockingGet() as JsonElement?
                    val articles = ArrayList<FlowObject>()
                    if (`val` != null) {
                        val obj = `val`.asJsonObject
                        if (obj.has("Articles") && !obj["Articles"].isJsonNull) {
                            val articlesArray = `val`.asJsonObject["Articles"].asJsonArray
                            val responses = ArrayList<JsonElement>(articlesArray.size())
                            for (j in articlesArray) {
                                responses.add(j)
                            }
                            // Articles whose parse throws are logged and skipped, and those that
                            // parse to null are dropped, so one bad entry does not lose the rest.
                            val convertor = FlowObjectParser(2)
                            for (response in responses) {
                                val dict = response.asJsonObject
                                try {
                                    val article = convertor.parse(dict)
                                    if (article != null) {
                                        articles.add(article)
                                    }
                                } catch (e: Throwable) {
                                    Logger.error("SearchRepository", e)
                                }
                            }
                        }
                    }
                    articles
                } else ArrayList<Any>()
            }
            // Creates a cold Observable whose emissions come from MultiCallback for this service.
            // Nothing runs until it is subscribed, and subscription happens on the io scheduler.
            22 -> {
                val viewModel = captured as ChannelViewModel
                val service = t as Service
                val callback = MultiCallback(viewModel, service)
                return ObservableCreate(callback).subscribeOn(Schedulers.io())
            }
            23 -> {
                val presenter = captured as FlowObjectsPresenter
                val flowObjects = t as List<FlowObject>
                return presenter.toArticles(flowObjects)
            }
            // Handles one page of a paged feed. A JSON null body ends paging with an empty list,
            // and a body without an "items" array ends paging and fails. A non-empty page moves
            // the offset forward by its size before parsing: offset 20 and 10 items give offset
            // 30.
            24 -> {
                val provider = captured as PagedFeedProvider
                val el = t as JsonElement
                return if (el.isJsonNull) {
                    provider.exhausted = true
                    SingleJust(ArrayList<FlowObject>())
                } else {
                    val response = el.asJsonObject
                    if (response.has("items") && response["items"].isJsonArray) {
                        val items = response["items"].asJsonArray
                        // An empty page ends paging. The footer check reads the last existing
                        // item, if there is one.
                        if (items.size() == 0) {
                            provider.exhausted = true
                            val adapterItems = ArrayList<FlowObject>()
                            // Closes the feed with a footer unless one is already there
                            if (provider.items.lastOrNull() !is FlowFooter) {
                                adapterItems.add(FlowFooter())
                            }
                            SingleJust(adapterItems)
                        } else {
                            // The offset moves before parsing, so it has already advanced if
                            // parsing later fails.
                            provider.offset += items.size()
                            provider.parseItems(items, HashMap())
                        }
                    } else {
                        provider.exhausted = true
                        SingleError(Functions.justCallable(IOException("Something went wrong")))
                    }
                }
            }
            // When the provider is enabled, items with itemType 8 are left out. When it is
            // disabled, every item is copied through. Order is kept either way.
            25 -> {
                val provider = captured as FilteredFeedProvider
                val itemsOrig = t as List<FlowObject>
                val items = ArrayList<FlowObject>()
                for (item in itemsOrig) {
                    if (!provider.enabled || item.itemType != 8) {
                        items.add(item)
                    }
                }
                return items
            }
            // Parses each array entry into a flow object. An entry whose parse throws is logged
            // and skipped. A non-object entry fails at asJsonObject, which sits outside the try,
            // and that aborts the whole mapping.
            26 -> {
                val parser = captured as FlowObjectParser
                val jsonArray = t as JsonArray
                val jsonItems = ArrayList<JsonElement>(jsonArray.size())
                for (element in jsonArray) {
                    jsonItems.add(element)
                }
                val items = ArrayList<FlowObject>(jsonArray.size())
                for (j in jsonItems) {
                    val dict = j.asJsonObject
                    val item: FlowObject? = try {
                        parser.parse(dict)
                    } catch (e: Throwable) {
                        Logger.error("DataProvider", e)
                        null
                    }
                    if (item != null) {
                        items.add(item)
                    }
                }
                return items
            }
            // Builds the collections and articles for the holder's id as two Singles and zips them
            // into one result. With a profile, both come straight from the network. Without one,
            // the choice between network and cache depends on connectivity when this step runs,
            // not when the Single is subscribed.
            27 -> {
                val provider = captured as CollectionFeedProvider
                val holder = t as ValueHolder<*>
                // Online requests refresh the caches; offline ones read them
                val collections = if (provider.profile != null) {
                    CollectionsApi.getCollections(holder.value as String)
                } else {
                    val store = provider.collectionsStore
                    val id = holder.value as String
                    if (Connectivity.isOnline()) {
                        SingleDoOnSuccess(CollectionsApi.getCollections(id), CollectionsCacheWriter(store))
                    } else {
                        SingleFromCallable(EmptyCollections.INSTANCE)
                    }
                }
                val articles = if (provider.profile != null) {
                    provider.articlesStore.load(
                        provider.service,
                        holder.value as String, 0L, false
                    )
                } else {
                    val store = provider.articlesStore
                    val service = provider.service
                    val id = holder.value as String
                    if (Connectivity.isOnline()) {
                        SingleDoOnSuccess(ArticlesApi.getArticles(service, id, false), StoreWriter(store, 1))
                    } else {
                        // Offline articles are read from the store's "collections_cache" entry,
                        // while collections fall back to EmptyCollections.
                        store.readCache("collections_cache")
                    }
                }
                // The zip waits for both Singles, and either one failing fails the whole result.
                return Single.zip(collections, articles, ResultZipper.INSTANCE).map(CollectionsResultMapper.INSTANCE)
            }
            // An empty FeedItems array ends paging and always yields a single footer, with no
            // check of existing items. A non-empty page stores the next-page Token before parsing,
            // and a missing or null Token throws. A response with no FeedItems array fails with
            // IOException.
            28 -> {
                val provider = captured as SocialProfileFeedProvider
                val response2: JsonElement = t as JsonElement
                val response = response2.asJsonObject
                if (response.has("FeedItems")) {
                    val items = response["FeedItems"]
                    if (items.isJsonArray) {
                        val feedItems = items.asJsonArray
                        if (feedItems.size() == 0) {
                            provider.exhausted = true
                            val adapterItems = ArrayList<FlowObject>()
                            adapterItems.add(FlowFooter())
                            return SingleJust(adapterItems)
                        }
                        provider.token = response["Token"].asString
                        val params = SocialProfileParams(provider)
                        return provider.parseItems(feedItems, params)
                    }
                }
                return SingleError<Any>(Functions.justCallable(IOException("Something went wrong")))
            }
            30 -> {
                // The profile id a profile feed resolved (ProfileFeedProvider's constructor): its
                // full profile gives the feed's header post (the profile as its channel header), whose
                // "IsPublic" says whether everyone may see it (public unless it says otherwise); a
                // profile the server can't give is shown by its id. Without an id there is no header.
                val profileId = (t as common.LoadResult<*>).value as String?
                if (profileId.isNullOrEmpty()) {
                    // Single.never neither succeeds nor fails, so a subscriber waiting for this
                    // header receives nothing and stays subscribed.
                    return Single.never<Any>()
                }
                return app.callbacks4.SocialProfileRequests.getProfileFull(profileId).map { json ->
                    val isPublic = json.isJsonObject && json.asJsonObject.has("IsPublic") && !json.asJsonObject["IsPublic"].isJsonNull
                    ugc.UgcPost(ugc.UgcPost.Details(if (isPublic) json.asJsonObject["IsPublic"].asBoolean else true),
                        if (json.isJsonObject) json.asJsonObject else com.google.gson.JsonObject())
                }.onErrorReturn { ugc.UgcPost(ugc.UgcPost.Details(true), com.google.gson.JsonObject().apply { addProperty("id", profileId) }) }
            }
            else -> {
                // Builds the issue's article list. The translation is tracked when a translation
                // language is set and the provider's flag says it has not been reported yet, and
                // the provider is then marked loaded whatever the article count.
                val provider = captured as IssueFeedProvider
                val streams = t as List<Article>
                if (!provider.translationReported && provider.translationIso != null) {
                    val translationIso = provider.translationIso!!
                    AppContext.instance().tracker.trackTranslation(
                        provider.issueLayout.myLibraryItem.cid,
                        provider.issueLayout.myLibraryItem.issueDateString, translationIso,
                        provider.issueLayout.myLibraryItem.languageIso
                    )
                }
                provider.isLoaded = true
                val newItems = LinkedList<FlowObject>()
                var lastHeader: String? = null
                val positions = HashSet<String>()
                for (dto in streams) {
                    // Reuses section and page data of the article already in the layout
                    var oldDto: Article? = null
                    // An article is looked up by id through a linear scan of displayArticles, so
                    // the cost grows with articles times layout size. An article missing from the
                    // layout gets an empty Section and PageInfo.
                    for (old in provider.issueLayout.displayArticles) {
                        if (old.id == dto.id) {
                            oldDto = old
                            break
                        }
                    }
                    dto.section = oldDto?.section ?: Section()
                    dto.pageInfo = oldDto?.pageInfo ?: PageInfo()
                    // A header is emitted each time the section name differs from the previous
                    // article's, not once per section, so sections A, B, A give three headers. The
                    // key set is cleared at each header, so a key is skipped only when it repeats
                    // within the same run.
                    if (!TextUtils.equals(lastHeader, dto.section.name)) {
                        lastHeader = dto.section.name
                        newItems.add(SectionHeader(dto.section.number, lastHeader))
                        positions.clear()
                    }
                    val id = dto.key()
                    if (!positions.contains(id)) {
                        // The layout block is created once and kept on the article, so an article
                        // passed in again keeps its earlier layout.
                        if (dto.layoutBlock == null) {
                            dto.layoutBlock = provider.layoutManager.createLayout(dto)
                        }
                        newItems.add(
                            ArticleFlowObject(
                                dto,
                                ArticleFlowObject.Options(
                                    showPicture = true,
                                    showAdv = true,
                                    showActions = true,
                                    showActionButton = true
                                )
                            )
                        )
                        positions.add(id)
                    }
                }
                // This kind returns an Observable of one list, unlike the Single results of most
                // other kinds.
                return ObservableJust(newItems)
            }
        }
    }

    /**
     * Each public constructor fixes the kind for its owner type. Changing a number here without
     * the matching branch in apply sends the owner into another branch's casts.
     */
    constructor(loader: UrlStreamLoader) : this(8, loader)

    /**
     * The catalog branch of the deep-link mapping uses this constructor as its error fallback.
     */
    constructor(builder: Uri.Builder) : this(15, builder)

    constructor(provider: CollectionFeedProvider) : this(27, provider)

    constructor(provider: SocialProfileFeedProvider) : this(28, provider)

    constructor(provider: feed.ProfileFeedProvider) : this(30, provider)

    constructor(provider: PagedFeedProvider) : this(24, provider)

    constructor(provider: FilteredFeedProvider) : this(25, provider)

    /**
     * Kind 29 has no branch of its own, so this provider is handled by the else branch of apply.
     */
    constructor(provider: IssueFeedProvider) : this(29, provider)

    constructor(view: NewspaperView) : this(0, view)

    constructor(catalog: CatalogRepository) : this(5, catalog)

    constructor(adapter: JsonAdapter<*>) : this(10, adapter)

    constructor(repository: HotSpotRepository) : this(20, repository)

    constructor(repository: SearchRepository) : this(21, repository)

    constructor(profile: Profile) : this(9, profile)

    constructor(viewModel: CollectionsViewModel) : this(18, viewModel)

    constructor(resolver: DeepLinkResolver) : this(14, resolver)

    constructor(viewModel: ChannelViewModel) : this(22, viewModel)

    constructor(repository: AnalyticsConfigRepository) : this(1, repository)

    constructor(viewModel: CatalogViewModel) : this(17, viewModel)

    constructor(parser: ItemsParser) : this(13, parser)

    constructor(opinion: OpinionDetails) : this(11, opinion)

    constructor(viewModel: PremiumViewModel) : this(19, viewModel)

    /**
     * Binds the purchase status held before the 3-D Secure challenge, for the kind-3 mapping of
     * its outcome.
     */
    constructor(result: PaymentResult) : this(3, result)

    constructor(presenter: FlowObjectsPresenter) : this(23, presenter)

    constructor(parser: FlowObjectParser) : this(26, parser)

    constructor(service: BooksService) : this(6, service)

    constructor(service: BooksLicenseService) : this(7, service)

    constructor(viewModel: PaymentViewModel) : this(2, viewModel)

    constructor(loader: BookContentLoader) : this(16, loader)

    constructor(repository: LicenseRepository) : this(4, repository)

    constructor(repository: SubscriptionsRepository) : this(12, repository)
}
