/*
 * One RxJava Function class with four operations chosen by _flag, which each constructor sets. It
 * also keeps a Service that every branch can reach. Branch 0 starts an image upload on the io
 * scheduler. Branch 1 checks a data query response, caches it for an hour, syncs the account
 * number into the Service and maps the XML. Branch 2 builds an IssueModel of pages and sections
 * from issue XML. Branch 3 adds an article to a read-later collection or removes it, then tracks
 * the change and publishes an event.
 */
package app.callbacks4;

import android.util.SparseArray;

import app.articles.Article;
import app.bookmarks.CollectionUpdater;
import app.dataquery.DataQueryClient;
import dq.DqFailure;
import dq.DqRequest;
import dq.DqResponse;
import dq.DqResult;
import dq.DqSuccess;
import app.dqcache.ResponseCache;
import app.events.EventBus;
import com.evsanor.dravino.android.core.net.DateFormats;
import io.reactivex.functions.Function;
import app.injection.AppContext;
import app.config.RepositoryHolder;
import app.issueflow.IssueLoader;
import app.radio.model.ArticleEntry;
import app.radio.model.IssueModel;
import articles.PageInfo;
import app.radio.model.IssueSection;
import app.mapping.XmlMapper;
import app.events.CatalogEvent;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import app.storage.ServiceStore;
import app.upload.MultipartUpload;
import xml.XmlNode;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReadingPipelineFunction implements Function {
    public final int _flag;
    public final Object _field1;
    public final Object _field2;
    public final Object _field3;
    /**
     * Kept apart from the generic fields because several branches use it alongside their three
     * casts.
     */
    public final Service service;

    @Override
    public final Object apply(Object arg) throws Exception {
        switch (_flag) {
            // Upload branch. The argument is the image id, and the upload task gets the service,
            // the media id, the stream and the progress listener.
            case 0: {
                final String mediaId = (String) _field1;
                final InputStream inputStream = (InputStream) _field2;
                final MultipartUpload.ProgressListener callback = (MultipartUpload.ProgressListener) _field3;

                final String imageId = (String) arg;
                ImageUploadTask task = new ImageUploadTask(service, mediaId, inputStream, imageId, callback);
                // The upload runs on an io thread each time the returned Single is subscribed.
                // Until then, building it does no work.
                return new SingleFromCallable<>(task).subscribeOn(Schedulers.io());
            }

            // Data query branch. _field1 is the client whose cache is written, _field2 is the
            // cache key source, and _field3 maps the final XML.
            case 1: {
                final DataQueryClient this$0 = (DataQueryClient) _field1;
                final DqRequest request = (DqRequest) _field2;
                final XmlMapper mapper = (XmlMapper) _field3;

                DqResponse dqResponse = (DqResponse) arg;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(request, "$request");
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(mapper, "$mapper");
                Intrinsics.checkNotNullParameter(dqResponse, "dqResponse");
                // Any result that is not DqSuccess is cast to DqFailure, and its stored error is
                // thrown to fail the stream.
                if (!(dqResponse.result instanceof DqSuccess)) {
                    throw ( (DqFailure) dqResponse.result).error;
                }
                ResponseCache cache = this$0.cache;
                // Expiry is one hour past now. A response received at time t ms expires at t +
                // 3600000.
                long expires = new Date().getTime() + 3600000;
                Objects.requireNonNull(cache);
                // The entry is stored before the account fields are read. If reading those fields
                // later throws, the cached response stays in place.
                cache.entries.put(cache.keyFor(request), new ResponseCache.Entry(dqResponse, expires));
                XmlNode xml = ((DqSuccess) dqResponse.result).data;
                XmlNode accountStatus = xml.getChild("account-status");

                Intrinsics.areEqual(accountStatus.attributes.get("show-print-subscriber-phone"),
                        "1");


                String name = accountStatus
                        .attributes.get("print-subscriber-phone-name");

                String accountNumber = xml.getChild("account-number").value;
                long result = 0L;
                SimpleDateFormat simpleDateFormat = DateFormats.DEFAULT;

                // A missing or non-numeric account-number makes parseLong throw. result then stays
                // 0, and 0 is what gets compared and stored.
                try {
                    result = Long.parseLong(accountNumber);

                } catch (NumberFormatException e) {
                }

                // The Service is written and persisted only when the number has changed. A repeat
                // response with the same value touches no storage.
                if (service.accountNumber != result) {
                    service.accountNumber = result;
                    ServiceStore.updateService(service);
                }

                // The mapper gets the whole success XML, not only the account nodes read above.
                return mapper.map(xml);
            }

            // Issue branch. It needs the catalog id and date from the constructor, and the
            // argument is the query response.
            case 2: {
                final String catalogId = (String) _field1;
                final Date date = (Date) _field2;
                final IssueLoader this$1 = (IssueLoader) _field3;

                DqResponse dqResponse1 = (DqResponse) arg;
                Intrinsics.checkNotNullParameter(this$1, "this$0");
                Intrinsics.checkNotNullParameter(dqResponse1, "dqResponse");
                DqResult dqResult = dqResponse1.result;
                if (!(dqResult instanceof DqSuccess)) {
                    throw ((DqFailure) dqResponse1.result).error;
                }
                // Checked after the response check, so a failed response reports its own error
                // rather than this one.
                if (catalogId == null || date == null) {
                    throw new IllegalStateException("catalogId and date are required");
                }

                RepositoryHolder repo = this$1.holder;
                XmlNode xml1 = ((DqSuccess) dqResult).data;
                Objects.requireNonNull(repo);
                Intrinsics.checkNotNullParameter(xml1, "item");

                // The catalog item is looked up once and shared by every ArticleEntry built below.
                CatalogItem catalogItem = repo.repository.findItem(null, catalogId);

                IssueModel model = new IssueModel();
                XmlNode xmlIssues = xml1.getChild("issue");

                model.service = service;

                // Both counts are parsed and then discarded, so a non-integer value here fails the
                // whole mapping with a NumberFormatException.
                String freePlayDuration = xmlIssues.attributes.get("free-play-duration");
                Intrinsics.checkNotNullExpressionValue(freePlayDuration, "issues.getAttribute(\"free-play-duration\")");
                Integer.parseInt(freePlayDuration);
                String freeArticles = xmlIssues.attributes.get("free-articles");
                Intrinsics.checkNotNullExpressionValue(freeArticles, "issues.getAttribute(\"free-articles\")");
                Integer.parseInt(freeArticles);
                Intrinsics.areEqual(xmlIssues.attributes.get("vote-disabled"), "1");


                // Placeholders for height and page are appended to the template. For example, a
                // value ending in "?id=5" becomes "?id=5&height=%s&page=%s".
                model.pageImageUrl = Intrinsics.stringPlus(xml1.getChild("page-image-url").value, "&height=%s&page=%s");

                Iterable pages = xml1.getChild("pages").children;
                Intrinsics.checkNotNullExpressionValue(pages, "item.getChild(\"pages\").children");
                for (XmlNode xmlPage : (Iterable<XmlNode>) pages) {
                    SparseArray<PageInfo> pageInfos = model.pages;
                    String pageNumber = xmlPage.attributes.get("page-number");
                    Intrinsics.checkNotNullExpressionValue(pageNumber, "page.getAttribute(\"page-number\")");
                    // The page-number attribute is used twice: parsed as the SparseArray key, and
                    // kept as raw text inside PageInfo.
                    int number = Integer.parseInt(pageNumber);
                    String pageNumberText = xmlPage.attributes.get("page-number");
                    Intrinsics.checkNotNullExpressionValue(pageNumberText, "page.getAttribute(\"page-number\")");
                    String pageName = xmlPage.attributes.get("page-name");
                    Intrinsics.checkNotNullExpressionValue(pageName, "page.getAttribute(\"page-name\")");
                    String pageWidth = xmlPage.attributes.get("page-width");
                    Intrinsics.checkNotNullExpressionValue(pageWidth, "page.getAttribute(\"page-width\")");
                    int width = Integer.parseInt(pageWidth);
                    String pageHeight = xmlPage.attributes.get("page-height");
                    Intrinsics.checkNotNullExpressionValue(pageHeight, "page.getAttribute(\"page-height\")");
                    int height = Integer.parseInt(pageHeight);
                    // SparseArray.put replaces an existing key, so if two pages share a number,
                    // the later one in the XML wins.
                    pageInfos.put(number, new PageInfo(pageNumberText, pageName, width, height));
                }

                Iterable sections = xml1.getChild("sections").children;
                Intrinsics.checkNotNullExpressionValue(sections, "item.getChild(\"sections\").children");
                for (XmlNode xmlSection : (Iterable<XmlNode>) sections) {
                    Iterable articles =
                            (xmlSection.getChild("articles").children);
                    Intrinsics.checkNotNullExpressionValue(articles, "sectionXml.getChild(\"articles\").children");
                    // Sizes the list from the children when they form a Collection, and otherwise
                    // starts at capacity 10.
                    int capacity = CollectionsKt.collectionSizeOrDefault(articles, 10);
                    ArrayList<ArticleEntry> entries = new ArrayList<ArticleEntry>(capacity);
                    for (Iterator it = articles.iterator(); it.hasNext(); ) {
                        XmlNode xmlEntry = (XmlNode) it.next();
                        Intrinsics.checkNotNullExpressionValue(xmlEntry, "it");
                        entries.add(new ArticleEntry(xmlEntry, catalogItem, date));
                    }

                    String sectionName = xmlSection.attributes.get("name");
                    Intrinsics.checkNotNullExpressionValue(sectionName, "sectionXml.getAttribute(\"name\")");
                    IssueSection section = new IssueSection(sectionName, entries);
                    // Sections with no articles are dropped, and the rest keep their XML order.
                    if (entries.isEmpty()) {
                        section = null;
                    }
                    if (section != null) {
                        model.sections.add(section);
                    }
                }
                return model;
            }

            // Read-later toggle branch, reached when _flag is 3. The argument is the server
            // response that carries the article's collections.
            default: {
                final Article article = (Article) _field1;
                final Collection readLater = (Collection) _field2;
                final CollectionUpdater articleHelper = (CollectionUpdater) _field3;

                JsonElement response = (JsonElement) arg;
                Intrinsics.checkNotNullParameter(article, "$article");
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(response, "it");

                // Holds the collections the article should end up in. It is empty for a removal
                // and holds only readLater for an addition.
                Set<Collection> set = new LinkedHashSet<>();
                JsonArray jsonArray = response.getAsJsonObject().getAsJsonArray("collections");
                article.setCollections(jsonArray);
                // An already saved article is removed from collections, and an unsaved one is
                // added to the read-later collection.
                if (article.isSaved()) {
                    set.clear();

                } else {
                    Intrinsics.checkNotNullExpressionValue(readLater, "readLaterCollection");
                    set.add(readLater);
                }
                // await() is called before any local change, so collectionIds and bookmarkId
                // change only after the update call returns.
                articleHelper.update(service, article, set).await();
                // On removal, every local collection id is cleared, not only the read-later one.
                if (set.isEmpty()) {
                    article.collectionIds.clear();
                    article.bookmarkId = null;
                    AppContext.get().tracker.trackArticle(article, "removed");

                } else {
                    article.collectionIds.add(readLater.id);
                    AppContext.get().tracker.trackArticle(article, "added");
                }

                // The event is published for both additions and removals, after local state and
                // tracking are updated.
                EventBus.shared.stream.publish(new CatalogEvent(article));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Upload constructor. The service goes into its own field, and the upload values fill the
     * three generic fields.
     */
    public ReadingPipelineFunction(
            Service service
            , String mediaId
            , InputStream inputStream
            , MultipartUpload.ProgressListener callback
    ) {
        _flag = 0;
        this.service = service;
        _field1 = mediaId;
        _field2 = inputStream;
        _field3 = callback;
    }

    public ReadingPipelineFunction(DataQueryClient this$0, DqRequest request, Service service, XmlMapper mapper) {
        _flag = 1;
        _field1 = this$0;
        _field2 = request;
        this.service = service;
        _field3 = mapper;
    }

    public ReadingPipelineFunction(String catalogId, Date date, IssueLoader this$0, Service service) {
        _flag = 2;
        _field1 = catalogId;
        _field2 = date;
        _field3 = this$0;
        this.service = service;
    }

    public ReadingPipelineFunction(Article article, Collection readLaterCollection, CollectionUpdater articleHelper, Service service) {
        _flag = 3;
        _field1 = article;
        _field2 = readLaterCollection;
        _field3 = articleHelper;
        this.service = service;
    }

}
