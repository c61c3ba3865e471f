/*
 * Bundles many small callbacks into one class. Each constructor stores a numeric kind and two
 * captured values, and each callback method casts those values back to the types its kind expects.
 * accept switches on kind for handlers that take one result or error value. onItemClick switches
 * on kind for menu item clicks. updateProgress, openMenu, bindNewspaperTitle and
 * onAutoTranslateRequested each serve one kind without checking it. The handlers mostly copy a
 * loaded result or an error into a captured view model's LiveData, a Resource field or a view. The
 * three fields are final, so every change lands on the captured objects.
 */
package app.callback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import app.articles.Article;
import articles.Article2;
import com.evsanor.dravino.android.core.Issue;

import payment.PaymentViewModel;
import billing.PurchaseCallback;

import app.events.EventBus;

import com.evsanor.dravino.android.core.catalog.Catalog;
import filters.NewspaperFilters;

import app.social.ChannelHeaderViewHolder;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.oem.publications.view.DownloadedExpandedView;
import com.evsanor.dravino.android.oem.publications.view.DownloadedView;
import com.evsanor.dravino.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.view.OnlineStoriesView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateDialog;
import com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.dravino.android.registration.Subscription;
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.evsanor.dravino.android.view.CalendarView;

import comments.Comment;
import comments.CommentsState;
import comments.ImageUrl;

import app.config.AppConfig;

import app.injection.AppContext;

import com.evsanor.dravino.android.core.net.DateFormats;

import app.publications.ArticleDialog;

import display.DisplayUtils;

import events.LibraryItemEvent;
import app.content.ContentSource.PurchaseEvent;

import app.content.CatalogHolder;
import app.content.FeaturedContentViewModel;
import app.content.FilterController;
import featured.SearchViewModel;

import app.reading.listeners.AutoTranslateListener;
import app.reading.listeners.TextViewRunnable;

import functions.ActionListener;
import io.reactivex.functions.Consumer;

import app.callbacks2.ArticleSearchViewModel;
import home.HubViewModel;
import home.IssueUpdate;
import app.callbacks2.IssuesState;
import app.callbacks2.PublicationsViewModel;

import transforms.TopCropInsideTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import app.ui.dispatch.ClickActionListener;

import localstore.CatalogLoader;

import menu.ItemAdapter;

import model.CalendarModel;
import toolbar.ToolbarModel;

import app.article.view.FlowPresenter;
import app.article.view.PaymentConfirmationFragment;
import payment.UpdateProgressRunnable;

import app.home.ThemedListPopupWindow;

import progress.ProgressTracker;

import feed.ListFeedProvider;

import purchase.ErrorResult;
import purchase.PurchaseResponse;
import purchase.PurchaseResult;
import purchase.SuccessResult;

import reading.ReadingMode;

import result.Failed;
import common.LoadResult;
import result.LoadState;
import result.Loaded;
import com.evsanor.dravino.android.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.FeedbackActivity;
import screens.LibraryFragment;

import app.publications.ui.PublicationTextHelper;

import app.feed2.FeedController;

import thumbnails.ThumbnailModel;

import translate.TranslateCallbacks;

import translation.TranslationLanguages;

import kotlin.Pair;

import votes.ArticleVoteMenu;

import xml.XmlNode;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code target} and {@code argument}
 * hold the two values captured when the callback was created.
 */
public final class BoundCallback implements Consumer, ItemAdapter.ItemPickListener, ActionListener, ItemAdapter.ItemClickListener, TranslateCallbacks.Listener, ProgressTracker.Listener
{
    /**
     * Set by the constructor that built this instance to a value from 0 to 26, one per
     * constructor. accept and onItemClick branch on it; the other callback methods never read it.
     */
    public final int kind;
    /**
     * First captured value, usually the view, view model or controller that the callback updates.
     * Each branch casts it back, so its runtime type must match the kind.
     */
    public final Object target;
    /**
     * Second captured value, such as a model, filter, completion function, LiveData or original
     * request. Each branch reads it back with its own cast.
     */
    public final Object argument;

    /**
     * Serves kind 25 only, so target must be a FlowPresenter and argument the ProgressBar. Posting
     * the runnable to the bar queues the update on the UI thread, so progress may be reported from
     * any thread. The runnable receives total before progress, the reverse of this method's
     * parameter order.
     */
    @Override
    public void updateProgress(final int progress, final int total) {
        final FlowPresenter flowPresenter = (FlowPresenter)this.target;
        final ProgressBar progressBar = (ProgressBar)this.argument;
        // A null presenter fails here, before anything is posted.
        Objects.requireNonNull(flowPresenter);
        progressBar.post(new UpdateProgressRunnable(flowPresenter, progressBar, total, progress));
    }

    /**
     * Entry point for kinds that take one result or error value; the branch's casts show what o
     * must be for each kind.
     */
    @Override
    public void accept(final Object o) {
        final int kind = this.kind;
        // The default label is taken only when no case matches. Among the constructor kinds, that
        // is 26 alone, because kinds 3, 11, 18, 19, 22 and 25 are served by other methods.
        switch (kind) {
            // Kind 12 as a Consumer (app.publications.PublicationDetailsObserver): the address of
            // the publication's masthead image is shown as the dialog's masthead.
            case 12: {
                final ArticleDialog articleDialog = (ArticleDialog)this.target;
                // When the dialog has no masthead view, nothing is loaded.
                if (articleDialog.masthead != null) {
                    PublicationTextHelper.loadSourceIcon(articleDialog.masthead, (String)o, "");
                }
                return;
            }
            default: {
                // Kind 26: o is a freshly loaded subscription list. The fragment's current
                // subscription is swapped for the entry with the same id, so its refreshed fields
                // reach the screen.
                final PaymentConfirmationFragment paymentConfirmationFragment = (PaymentConfirmationFragment)this.target;
                final Subscription subscription = (Subscription)this.argument;
                final List list = (List)o;
                Objects.requireNonNull(paymentConfirmationFragment);
                // The first match wins and stops the loop. With no id match, or an empty list, the
                // fragment keeps its subscription and nothing is redrawn. equals is called on each
                // candidate's id, so those ids must be non-null.
                for (final Subscription candidate : (List<Subscription>)list) {
                    if (candidate.id.equals(subscription.id)) {
                        paymentConfirmationFragment.subscription = candidate;
                        paymentConfirmationFragment.updateSubscription(paymentConfirmationFragment.getContentView(), false);
                        break;
                    }
                }
                break;
            }
            case 24: {
                // Kind 24: the event source in o is not inspected. Any library event simply
                // rebinds the thumbnail to the model captured at creation.
                final MyLibraryThumbnailView myLibraryThumbnailView = (MyLibraryThumbnailView)this.target;
                final ThumbnailModel thumbnailModel = (ThumbnailModel)this.argument;
                final LibraryItemEvent.Source source = (LibraryItemEvent.Source)o;
                final int defaultState = MyLibraryThumbnailView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(myLibraryThumbnailView, "this$0");
                Intrinsics.checkNotNullParameter(thumbnailModel, "$model");
                myLibraryThumbnailView.bind(thumbnailModel);
                break;
            }
            case 23: {
                // Kind 23: o supplies the image server's base URL and argument the image path. The
                // request URL is built as base, then path, then "?width=", then a pixel width.
                final ChannelHeaderViewHolder channelHeaderViewHolder = (ChannelHeaderViewHolder)this.target;
                final String path = (String)this.argument;
                final ImageUrl imageUrl = (ImageUrl)o;
                final int defaultState = ChannelHeaderViewHolder.DEFAULT_STATE;
                Objects.requireNonNull(channelHeaderViewHolder);
                final StringBuilder sb = new StringBuilder();
                sb.append(imageUrl.baseUrl);
                sb.append(path);
                sb.append("?");
                sb.append("width=");
                int width;
                // Before layout the item view's width is 0, so the screen width in pixels is used
                // instead. For example, a laid-out header 1080 px wide gives a URL ending in
                // "?width=1080".
                if (channelHeaderViewHolder.itemView.getWidth() > 0) {
                    width = channelHeaderViewHolder.itemView.getWidth();
                }
                else {
                    width = DisplayUtils.getScreenSize(channelHeaderViewHolder.itemView.getContext()).x;
                }
                sb.append(width);
                final String string = sb.toString();
                // Glide is bound to the application context from AppContext, not to the view. The
                // top-crop transformation fits the image into the header's image view.
                Glide.with(AppContext.getInstance().context).load(string).apply(new RequestOptions().transform(new TopCropInsideTransformation())).into(channelHeaderViewHolder.imageView);
                break;
            }
            case 21: {
                // Kind 21: o is a load result whose value must be a CatalogItem. Its favourite
                // flag picks the filled or the empty heart icon.
                final IssueTextView issueTextView = (IssueTextView)this.target;
                final MyLibraryItem libraryItem = (MyLibraryItem)this.argument;
                final LoadResult loadResult = (LoadResult)o;
                final int defaultState = IssueTextView.DEFAULT_STATE;
                Objects.requireNonNull(issueTextView);
                final CatalogItem newspaper = (CatalogItem)loadResult.value;
                int imageResource;
                if (newspaper.isFavorite) {
                    imageResource = R.drawable.ic_favorite_white;
                }
                else {
                    imageResource = R.drawable.ic_favorite_empty_white;
                }
                issueTextView.favoriteButton.setImageResource(imageResource);
                // The click listener receives the view, the captured library item and the loaded
                // newspaper, so the click handler knows which item and newspaper it acts on.
                issueTextView.favoriteButton.setOnClickListener(new ClickActionListener(issueTextView, libraryItem, newspaper));
                break;
            }
            case 20: {
                // Kind 20: o is the server reply to deleting the comment in the captured feed
                // item; a null reply counts as failure.
                final BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView)this.target;
                final FeedController.FeedItem feedItem = (FeedController.FeedItem)this.argument;
                final JsonElement jsonElement = (JsonElement)o;
                final int defaultState = BaseCommentsThreadView.DEFAULT_STATE;
                // Progress is hidden before the check, so it disappears on failure as well as on
                // success.
                baseCommentsThreadView.hideProgress();
                // The deletion is applied locally only when the reply's "ok" field is true. A
                // false flag leaves the list, the map and the count untouched.
                if (jsonElement != null && jsonElement.getAsJsonObject().get("ok").getAsBoolean()) {
                    final CommentsState commentsState = baseCommentsThreadView.commentsState;
                    final Comment comment = feedItem.comment;
                    // The comment leaves both the ordered list and the id map, and the count drops
                    // by one, which keeps all three in step. The header's count is then copied
                    // from the state.
                    commentsState.comments.remove(comment);
                    commentsState.commentsById.remove(comment.id);
                    --commentsState.count;
                    baseCommentsThreadView.threadHeader.commentCount = baseCommentsThreadView.commentsState.count;
                    baseCommentsThreadView.onCommentDeleted(feedItem);
                    break;
                }
                break;
            }
            case 17: {
                // Kind 17: o is the article translated into the language held in argument. It
                // replaces the shown article but keeps the reader's existing reading state.
                final ArticleDetailsView articleDetailsView = (ArticleDetailsView)this.target;
                final TranslationLanguages.Entry pair3 = (TranslationLanguages.Entry)this.argument;
                final Article translatedArticle = (Article)o;
                final ColorDrawable background = ArticleDetailsView.BACKGROUND;
                translatedArticle.readingState = articleDetailsView.article.readingState;
                articleDetailsView.article = translatedArticle;
                final ArrayList<Article2> mergedImages = new ArrayList<Article2>();
                // A translated image whose id matches the main image replaces the main image with
                // a merged copy. The merged main image is then rebound at the maximum image width.
                for (final Article2 image : articleDetailsView.article.getImages()) {
                    final Article2 mainImage = articleDetailsView.mainImage;
                    if (mainImage != null && image.id == mainImage.id) {
                        final Article2 updatedMainImage = new Article2(mainImage);
                        updatedMainImage.merge(image);
                        articleDetailsView.mainImage = updatedMainImage;
                        articleDetailsView.bindMainImage(articleDetailsView.getImageMaxWidth());
                    }
                    final List<Article2> pendingImages = articleDetailsView.pendingImages;
                    if (pendingImages != null) {
                        // Pending images are matched to translated ones by key. Each matching pair
                        // adds a merged copy of the pending image, so one translated image can
                        // match several pending entries.
                        for (final Article2 pendingImage : pendingImages) {
                            final String pendingKey = pendingImage.getKey();
                            final String imageKey = image.getKey();
                            final SimpleDateFormat dateFormat = DateFormats.DEFAULT;
                            // keys match when both are empty or when they are equal ignoring case
                            if ((TextUtils.isEmpty(pendingKey) && TextUtils.isEmpty(imageKey))
                                    || (!TextUtils.isEmpty(pendingKey) && pendingKey.equalsIgnoreCase(imageKey))) {
                                final Article2 mergedImage = new Article2(pendingImage);
                                mergedImage.merge(image);
                                mergedImages.add(mergedImage);
                            }
                        }
                    }
                }
                // With no key match, images are paired by position when the two counts agree. For
                // example, three pending and three translated images merge pending[0] with
                // translated[0], and so on. Otherwise the translated images are used unmerged.
                if (mergedImages.isEmpty()) {
                    if (articleDetailsView.pendingImages != null && articleDetailsView.article.getImages().size() == articleDetailsView.pendingImages.size()) {
                        for (int index = 0; index < articleDetailsView.article.getImages().size(); index++) {
                            final Article2 image = (Article2)articleDetailsView.article.getImages().get(index);
                            final Article2 pendingImage = articleDetailsView.pendingImages.get(index);
                            final Article2 mergedImage = new Article2(pendingImage);
                            mergedImage.merge(image);
                            mergedImages.add(mergedImage);
                        }
                    }
                    else {
                        mergedImages.addAll(articleDetailsView.article.getImages());
                    }
                }
                final Article article = articleDetailsView.article;
                // The merged list becomes the article's translated images and the pending images
                // are cleared. The header, content, image strip and footer are then rebound from
                // the new article.
                article.translatedImages = mergedImages;
                articleDetailsView.images = article.getImages();
                articleDetailsView.pendingImages = null;
                articleDetailsView.bindHeader();
                articleDetailsView.bindContent();
                // The images passed to setData come from getImages, which is read after
                // translatedImages has been assigned.
                articleDetailsView.imagesAdapter.setData(articleDetailsView.images, articleDetailsView.mainImage, articleDetailsView.newspaper, articleDetailsView.getImageMaxWidth());
                articleDetailsView.bindFooter();
                final Article2 mainImage = articleDetailsView.mainImage;
                if (mainImage != null) {
                    // The main image is inserted at index 0 after setData. Because
                    // article.translatedImages refers to this same list object, the article's
                    // translated images also start with it from now on.
                    mergedImages.add(0, mainImage);
                }
                final Context context = articleDetailsView.getContext();
                // The banner names the target language in the device's locale; for example, code
                // "es" shows as "Spanish" on an English-language device.
                final String string2 = context.getString(R.string.translated_into, new Object[] { new Locale(pair3.code).getDisplayLanguage(Locale.getDefault()) });
                ((TextView)articleDetailsView.findViewById(R.id.translated_into)).setText(string2);
                articleDetailsView.showTranslationBar();
                // The same Success value goes into the view's translation state and into the
                // cache, keyed by the pair of article id and language code.
                final Resource.Success success = new Resource.Success<>(Boolean.TRUE, false);
                articleDetailsView.translationState.update(success, articleDetailsView.article);
                final Map translationCache = articleDetailsView.translationCache;
                translationCache.put(new Pair<>(articleDetailsView.article.getId(), pair3.code), success);
                break;
            }
            case 16: {
                // Kind 16: o is a page of book search results for the query captured at creation.
                final ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel)this.target;
                final String query = (String)this.argument;
                final BookPagedResult bookPagedResult = (BookPagedResult)o;
                Intrinsics.checkNotNullParameter(articleSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                // The query is copied through a char array into a new String before it becomes the
                // view model's current query.
                final char[] charArray = query.toCharArray();
                Intrinsics.checkNotNullExpressionValue(charArray, "(this as java.lang.String).toCharArray()");
                articleSearchViewModel.query = new String(charArray);
                final MutableLiveData results = articleSearchViewModel.books;
                // books must already hold a value, because checkNotNull throws otherwise. Its old
                // contents are discarded: the page replaces the list rather than being appended to
                // it.
                final Object value = results.getValue();
                Intrinsics.checkNotNull(value);
                final Resource current = (Resource)value;
                final List books = bookPagedResult.getBooks();
                // hasMore is true exactly when the page carries a next token, and that token is
                // stored for fetching the following page.
                final boolean hasMore = bookPagedResult.next != null;
                results.setValue(new Resource.Success<>(books, hasMore));
                articleSearchViewModel.nextPage = bookPagedResult.next;
                break;
            }
            case 15: {
                // Kind 15: o is the latest-issues resource, and argument is the LiveData that
                // receives it wrapped as an IssuesState.
                final app.callbacks2.SearchViewModel latestIssuesViewModel = (app.callbacks2.SearchViewModel)this.target;
                final MutableLiveData latestIssuesLiveData = (MutableLiveData)this.argument;
                final Resource resource = (Resource)o;
                Intrinsics.checkNotNullParameter(latestIssuesViewModel, "this$0");
                Intrinsics.checkNotNullParameter(latestIssuesLiveData, "$latestIssuesLiveData");
                Resource resultRes = resource;
                // An error keeps its canRetry flag but gets the generic connection message in
                // place of its own.
                if (resource instanceof Resource.Error) {
                    resultRes = Resource.copyDefault(resource, latestIssuesViewModel.resourcesManager.getString(R.string.error_connection), ((Resource.Error)resource).canRetry, null, false, 12, null);
                }
                Intrinsics.checkNotNullExpressionValue(resultRes, "resultRes");
                IssuesState issuesState = null;
                // An IssuesState is built only when the resource carries data: hub items from the
                // data, plus one Loader item at the end when more pages exist. The filter must be
                // set by then. Without data, the resource is published with null data and keeps
                // its status.
                if ((List)resultRes.getData() != null) {
                    final List items = CollectionsKt.plus(latestIssuesViewModel.toHubItems(resultRes), resultRes.hasMore ? CollectionsKt.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                    final NewspaperFilter filter = latestIssuesViewModel.filter;
                    Intrinsics.checkNotNull(filter);
                    final EmptyList empty = EmptyList.INSTANCE;
                    issuesState = new IssuesState(filter, items, empty, empty, empty, null, null, null, 0, 480);
                }
                latestIssuesLiveData.setValue(resultRes.withData(issuesState));
                break;
            }
            case 14: {
                // Kind 14: target is the current list of hub sections, and o is the next page of
                // books for the books section.
                final Iterable sections = (List)this.target;
                final PublicationsViewModel publicationsViewModel = (PublicationsViewModel)this.argument;
                final BookPagedResult bookPagedResult2 = (BookPagedResult)o;
                Intrinsics.checkNotNullParameter(sections, "$sections");
                Intrinsics.checkNotNullParameter(publicationsViewModel, "this$0");
                final ArrayList<Object> updatedSections = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(sections, 10));
                // Sections keep their order. Only HubItemView.Books sections are rebuilt; every
                // other section is reused as it is.
                for (final HubItemView next : (Iterable<HubItemView>)sections) {
                    Object section = next;
                    if (next instanceof HubItemView.Books) {
                        final boolean hasMore = bookPagedResult2.next != null;
                        final Iterable items = next.getItems();
                        // Only SingleBook items survive from the old section, which drops the
                        // previous trailing Loader. For example, [A, B, Loader] plus page [C] with
                        // a next token gives [A, B, C, Loader]; with no next token it gives [A, B,
                        // C].
                        final ArrayList<Object> existingBooks = new ArrayList<Object>();
                        for (final Object item : items) {
                            if (item instanceof HubItem.SingleBook) {
                                existingBooks.add(item);
                            }
                        }
                        final Iterable books = bookPagedResult2.getBooks();
                        final ArrayList<HubItem.SingleBook> newBooks = new ArrayList<HubItem.SingleBook>(CollectionsKt.collectionSizeOrDefault(books, 10));
                        for (final Book book : (Iterable<Book>)books) {
                            newBooks.add(new HubItem.SingleBook(book));
                        }
                        final List allItems = CollectionsKt.plus(CollectionsKt.plus(existingBooks, newBooks), hasMore ? CollectionsKt.listOf(HubItem.Loader.INSTANCE) : EmptyList.INSTANCE);
                        // Each rebuilt section gets a fresh default filter and the page's next
                        // token for the following request.
                        final NewspaperFilter filter = NewspaperFilters.createDefault(null, null, 3);
                        section = new HubItemView.Books(allItems, filter, bookPagedResult2.next);
                    }
                    updatedSections.add(section);
                }
                publicationsViewModel.sections.setValue(new Resource.Success<>(updatedSections, false, 2));
                break;
            }
            case 13: {
                // Kind 13: o pairs the newspapers list with the books list, and argument holds the
                // latest issues captured earlier.
                final HubViewModel hubViewModel = (HubViewModel)this.target;
                final List latestIssues = (List)this.argument;
                final Pair pair = (Pair)o;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                Intrinsics.checkNotNullParameter(latestIssues, "$latestIssues");
                final List newspapers = (List)pair.getFirst();
                final List books = (List)pair.getSecond();
                // postValue allows this to run off the main thread, and observers see the values
                // later. updateState runs immediately with the captured latest issues.
                hubViewModel.newspapers.postValue(newspapers);
                hubViewModel.books.postValue(books);
                hubViewModel.updateState(new IssueUpdate(hubViewModel, latestIssues));
                break;
            }
            case 10: {
                // Kind 10: o is the error from a failed request. The captured article is put back
                // into the view and a short network-error toast is shown.
                final OnlineStoriesView onlineStoriesView = (OnlineStoriesView)this.target;
                final Article article = (Article)this.argument;
                final Throwable error = (Throwable)o;
                final int defaultState = OnlineStoriesView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(onlineStoriesView, "this$0");
                onlineStoriesView.restoreArticle(article);
                Toast.makeText(onlineStoriesView.getContext(), R.string.error_network_error, 0).show();
                break;
            }
            case 9: {
                // Kind 9: the error's details are dropped. The catalogs get an empty message and a
                // true flag, and the same copy is both stored and passed to the completion.
                final CatalogHolder catalogHolder = (CatalogHolder)this.target;
                final Function1 booleanCallback = (Function1)this.argument;
                final Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(catalogHolder, "this$0");
                Intrinsics.checkNotNullParameter(booleanCallback, "$completion");
                booleanCallback.invoke(catalogHolder.catalogs = Resource.copyDefault(catalogHolder.catalogs, "", true, null, false, 12, null));
                break;
            }
            case 8: {
                // Kind 8: unlike kind 9, this keeps the error's own message (empty when it is
                // null) and sets the flag to false.
                final SearchViewModel searchViewModel = (SearchViewModel)this.target;
                final Function1 booleanCallback2 = (Function1)this.argument;
                final Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(booleanCallback2, "$completion");
                final Resource<List<Catalog>> catalogs = searchViewModel.catalogs;
                final String message = error.getMessage();
                booleanCallback2.invoke(searchViewModel.catalogs = Resource.copyDefault(catalogs, message == null ? "" : message, false, null, false, 12, null));
                break;
            }
            case 7: {
                // Kind 7: argument is the Loading value that was set when this filter load began.
                final FilterController filterController = (FilterController)this.target;
                final Resource.Loading startLoadingValue = (Resource.Loading)this.argument;
                final Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(filterController, "this$0");
                Intrinsics.checkNotNullParameter(startLoadingValue, "$startLoadingValue");
                // The error is applied only while the state still equals that Loading value. If a
                // newer load has replaced it, the stale failure is dropped.
                if (Intrinsics.areEqual(filterController.state.getValue(), startLoadingValue)) {
                    final MutableLiveData state = filterController.state;
                    final Object value = state.getValue();
                    Intrinsics.checkNotNull(value);
                    state.setValue(Resource.copyDefault((Resource)value, "", true, null, false, 12, null));
                    break;
                }
                break;
            }
            case 6: {
                // Kind 6: the response items become the featured publications' data before the
                // completion runs, so the completion sees the new value.
                final FeaturedContentViewModel featuredContentViewModel = (FeaturedContentViewModel)this.target;
                final Function0 function0 = (Function0)this.argument;
                final FeaturedContentRecommendedResponse featuredContentRecommendedResponse = (FeaturedContentRecommendedResponse)o;
                Intrinsics.checkNotNullParameter(featuredContentViewModel, "this$0");
                Intrinsics.checkNotNullParameter(function0, "$loadCompletion");
                featuredContentViewModel.featuredPublications = Resource.withDataDefault(featuredContentViewModel.featuredPublications, featuredContentRecommendedResponse.getItems(), false, 2, null);
                function0.invoke();
                break;
            }
            case 5: {
                // Kind 5: handled like kind 9, applied to the loader's state: empty message, true
                // flag, and the copy is stored and passed to the completion.
                final CatalogLoader catalogLoader = (CatalogLoader)this.target;
                final Function1 booleanCallback3 = (Function1)this.argument;
                final Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(catalogLoader, "this$0");
                Intrinsics.checkNotNullParameter(booleanCallback3, "$completion");
                booleanCallback3.invoke((Resource)(catalogLoader.state = Resource.copyDefault((Resource)catalogLoader.state, "", true, null, false, 12, null)));
                break;
            }
            case 4: {
                // Kind 4: o is the server response to verifying the captured Google Play purchase.
                // The outcome is published to purchaseState as either Failed or Loaded.
                final PaymentViewModel paymentViewModel = (PaymentViewModel)this.target;
                final Purchase purchase = (Purchase)this.argument;
                final PurchaseResponse purchaseResponse = (PurchaseResponse)o;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                final MutableLiveData<LoadState> purchaseState = paymentViewModel.purchaseState;
                final PurchaseResult result = purchaseResponse.result;
                final boolean isError = result instanceof ErrorResult;
                LoadState state;
                // An ErrorResult becomes a Failed state carrying its error.
                if (isError) {
                    final ErrorResult errorResult = isError ? (ErrorResult)result : null;
                    final Object error = errorResult != null ? errorResult.error : null;
                    state = new Failed<>(error);
                }
                else {
                    // Otherwise the receipts node of the XML response is searched for the first
                    // child whose product-id equals the purchase's first SKU, and that child's
                    // is-processed attribute decides the outcome. A missing response, receipts
                    // node, children list or matching receipt leaves the attribute null.
                    // CollectionsKt.first throws when there are children to check and the purchase
                    // has no SKUs.
                    final SuccessResult successResult = result instanceof SuccessResult ? (SuccessResult)result : null;
                    String processed = null;
                    if (successResult != null) {
                        final XmlNode responseNode = successResult.response;
                        if (responseNode != null) {
                            final XmlNode receipts = responseNode.child("receipts");
                            if (receipts != null) {
                                final Iterable children = receipts.children;
                                if (children != null) {
                                    // find the receipt that belongs to the purchased product
                                    final Iterator iterator = children.iterator();
                                    Object candidate;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                    } while (!Intrinsics.areEqual((String)((XmlNode)candidate).attributes.get("product-id"), CollectionsKt.first(purchase.getSkus())));
                                    final XmlNode receipt = (XmlNode)candidate;
                                    if (receipt != null) {
                                        processed = receipt.attributes.get("is-processed");
                                    }
                                }
                            }
                        }
                    }
                    // Only the exact string "True" succeeds; "true", a missing attribute or no
                    // matching receipt give Failed with a bare Throwable. On success, a
                    // PurchaseEvent is posted, the purchase is acknowledged through the billing
                    // manager, and Loaded carries the XML response.
                    if (Intrinsics.areEqual(processed, "True")) {
                        final EventBus eventHub = EventBus.INSTANCE;
                        final PurchaseEvent purchaseEvent = new PurchaseEvent(null);
                        eventHub.bus.post(purchaseEvent);
                        final PurchaseResult latestResult = purchaseResponse.result;
                        final SuccessResult loadedResult = latestResult instanceof SuccessResult ? (SuccessResult)latestResult : null;
                        final Object value = loadedResult != null ? loadedResult.response : null;
                        final Loaded loaded = new Loaded<>(value);
                        paymentViewModel.billingManager.acknowledge(purchase, new PurchaseCallback(paymentViewModel));
                        state = loaded;
                    }
                    else {
                        state = new Failed<>(new Throwable());
                    }
                }
                purchaseState.setValue(state);
                break;
            }
            case 2: {
                // Kind 2: the loaded Service in o is not read. Its arrival only triggers a refresh
                // of the captured view.
                final FeedbackActivity feedbackActivity = (FeedbackActivity)this.target;
                final View view2 = (View)this.argument;
                final Service service = (Service)o;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                Intrinsics.checkNotNullParameter(view2, "$view");
                feedbackActivity.updateView(view2);
                break;
            }
            case 1: {
                // Kind 1: only a Success resource is handled; any other resource leaves the
                // calendar as it is.
                final CalendarView calendarView = (CalendarView)this.target;
                final CalendarModel calendarModel = (CalendarModel)this.argument;
                final Resource resource2 = (Resource)o;
                Intrinsics.checkNotNullParameter(calendarView, "$view");
                Intrinsics.checkNotNullParameter(calendarModel, "this$0");
                if (resource2 instanceof Resource.Success) {
                    final Iterable newspapers = (Iterable)((Resource.Success)resource2).data;
                    // Each catalog item becomes one IssueDateInfo. The calendar is set around the
                    // date of the currently selected issue and then redrawn.
                    final ArrayList<IssueDateInfo> issueDates = new ArrayList<IssueDateInfo>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
                    for (final CatalogItem newspaper : (Iterable<CatalogItem>)newspapers) {
                        issueDates.add(new IssueDateInfo(newspaper));
                    }
                    calendarView.setData(calendarModel.getSelection().issue.date, issueDates, "", false);
                    calendarView.refresh();
                    break;
                }
                break;
            }
            case 0: {
                // Kind 0: o is the current downloads list. Visibility 0 is View.VISIBLE and 8 is
                // View.GONE.
                final DownloadedExpandedView downloadedExpandedView = (DownloadedExpandedView)this.target;
                final DownloadedView.DownloadsAdapter adapter = (DownloadedView.DownloadsAdapter)this.argument;
                final List downloads = (List)o;
                final int defaultState = DownloadedExpandedView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(downloadedExpandedView, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                // An empty list shows the placeholder and hides the list, without clearing the
                // adapter's items.
                if (downloads.isEmpty()) {
                    downloadedExpandedView.findViewById(R.id.downloads_placeholder).setVisibility(0);
                    ((RecyclerView)downloadedExpandedView.findViewById(R.id.downloads_recycler_view)).setVisibility(8);
                    break;
                }
                // A non-empty list replaces the adapter's items wholesale and signals a full data
                // change before the recycler view is shown.
                adapter.items = downloads;
                adapter.notifyDataSetChanged();
                downloadedExpandedView.findViewById(R.id.downloads_placeholder).setVisibility(8);
                ((RecyclerView)downloadedExpandedView.findViewById(R.id.downloads_recycler_view)).setVisibility(0);
                break;
            }
        }
    }

    /**
     * Serves kind 19. It builds a vote menu for the captured article, anchored to the clicked view
     * and to the popup's own anchor view.
     */
    @Override
    public void openMenu(final View view) {
        final ArticlePopup.VoteControlItem voteControlItem = (ArticlePopup.VoteControlItem)this.target;
        final Article article = (Article)this.argument;
        new ArticleVoteMenu(article, view, voteControlItem.getPopup().anchorView, true);
    }

    /**
     * Serves kind 12 with either a title or an error. The error is ignored, and the title is set
     * in the newspaper's language only when the dialog has a title view.
     */
    @Override
    public void bindNewspaperTitle(final Object o, final Object o2) {
        final ArticleDialog articleDialog = (ArticleDialog)this.target;
        final CatalogItem newspaper = (CatalogItem)this.argument;
        final String title = (String)o;
        final Throwable error = (Throwable)o2;
        Intrinsics.checkNotNullParameter(articleDialog, "this$0");
        Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        final TextView titleView = articleDialog.titleView;
        if (titleView != null) {
            PublicationTextHelper.setTitle(titleView, title, newspaper.language);
        }
    }

    /**
     * Chooses the branch by kind; the adapter and position parameters are not read.
     */
    @Override
    public void onItemClick(final View view, final ItemAdapter itemAdapter, final int position) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                // Reached by kind 18: a menu item that opens the captured article.
                final ArticlePopup articlePopup = (ArticlePopup)this.target;
                final Article article = (Article)this.argument;
                final int defaultState = ArticlePopup.DEFAULT_STATE;
                articlePopup.dismiss();
                Issue issue;
                boolean noLocalIssue;
                // The article counts as stored locally only when the article, its issue and that
                // issue's local copy are all non-null.
                if (article != null && (issue = article.issue) != null && issue.getLocalIssue() != null) {
                    noLocalIssue = false;
                }
                else {
                    noLocalIssue = true;
                }
                final AppConfig config = AppContext.getInstance().getConfig();
                // Purchase options appear only when there is no local copy, the access mode is not
                // Free and the paywall is enabled; they are shown for the popup's issue, not the
                // article's. In every other case the reader opens the article.
                if (noLocalIssue && config.subscription.accessMode != AppConfig.AccessMode.Free && articlePopup.paywall.isEnabled()) {
                    AppContext.getInstance().getNavigator().showPurchaseOptions(articlePopup.issue);
                    break;
                }
                articlePopup.reader.openArticle();
                break;
            }
            case 11: {
                // Kind 11: this item selects date sorting. The captured filter object is changed
                // in place and then applied.
                final PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar)this.target;
                final NewspaperFilter newspaperFilter = (NewspaperFilter)this.argument;
                final int defaultState = PublicationsListToolbar.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(publicationsListToolbar, "this$0");
                Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
                final ThemedListPopupWindow sortPopup = publicationsListToolbar.sortPopup;
                // sortPopup can be null when no popup is open; the filter is applied either way.
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
                newspaperFilter.setSortOrder(NewspaperFilter.SortType.Date);
                publicationsListToolbar.applyFilter(newspaperFilter);
                // The details listener is optional and hears about the filter only after the
                // toolbar has applied it.
                final PublicationsListToolbar.DetailsListener detailsListener = publicationsListToolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onFilterSelected(newspaperFilter);
                    break;
                }
                break;
            }
            case 3: {
                // Kind 3: closes the menu, switches the library toolbar into edit mode and emits
                // true to edit-mode subscribers.
                final ThemedListPopupWindow popupWindow = (ThemedListPopupWindow)this.target;
                final LibraryFragment libraryFragment = (LibraryFragment)this.argument;
                Intrinsics.checkNotNullParameter(libraryFragment, "this$0");
                popupWindow.dismiss();
                final ToolbarModel toolbarModel = libraryFragment.getToolbarModel();
                toolbarModel.editMode = true;
                toolbarModel.editModeChanges.onNext(Boolean.TRUE);
                if (!toolbarModel.editMode) {
                    toolbarModel.selectedItems.clear();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Serves kind 22: argument is the issue's original language, and pair is the language the user
     * picked.
     */
    @Override
    public void onAutoTranslateRequested(final TranslationLanguages.Entry pair) {
        final TextViewFeedView textViewFeedView = (TextViewFeedView)this.target;
        final TranslationLanguages.Entry original = (TranslationLanguages.Entry)this.argument;
        final int defaultState = TextViewFeedView.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(textViewFeedView, "this$0");
        Intrinsics.checkNotNullParameter(original, "$original");
        final ListFeedProvider dataProvider = textViewFeedView.getDataProvider();
        Objects.requireNonNull(dataProvider);
        // Picking a language other than the current translation clears the autoTranslated flag;
        // picking the same one again keeps it.
        if (!Intrinsics.areEqual(dataProvider.getCurrentTranslation(), pair)) {
            dataProvider.autoTranslated = false;
        }
        // The language code and the cleared dataLoaded flag are set before the reload, so the
        // adapter reloads its content in the new language.
        dataProvider.languageCode = pair.code;
        dataProvider.dataLoaded = false;
        textViewFeedView.reloadAdapter(new TextViewRunnable(textViewFeedView, 1));
        // The auto-translate dialog appears only when the settings say to ask for this original
        // and target pair in text-view reading mode.
        if (AppContext.getInstance().translation.autoTranslate.shouldAsk(original, pair, ReadingMode.TEXT_VIEW)) {
            final Context context = textViewFeedView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            final AutoTranslateListener listener = new AutoTranslateListener(textViewFeedView);
            new AutoTranslateDialog().show(context, new AutoTranslateDialog.Request(original, pair), AnalyticsTracker.ArticleSource.DOWNLOADED_ISSUE, listener);
        }
    }

    /**
     * Kind 0, for accept with the downloads list.
     */
    public BoundCallback(final DownloadedExpandedView target, final DownloadedView.DownloadsAdapter argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 10, for accept with a request error.
     */
    public BoundCallback(final OnlineStoriesView target, final Article argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 11, for onItemClick on the date-sort item; the filter passed in is the one that gets
     * changed.
     */
    public BoundCallback(final PublicationsListToolbar target, final NewspaperFilter argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 17, for accept with the translated article; argument is the target language.
     */
    public BoundCallback(final ArticleDetailsView target, final TranslationLanguages.Entry argument) {
        this.kind = 17;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 20, for accept with the reply to a comment deletion.
     */
    public BoundCallback(final BaseCommentsThreadView target, final FeedController.FeedItem argument) {
        this.kind = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 19, used only by openMenu.
     */
    public BoundCallback(final ArticlePopup.VoteControlItem target, final Article argument) {
        this.kind = 19;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 18, handled by the default branch of onItemClick.
     */
    public BoundCallback(final ArticlePopup target, final Article argument) {
        this.kind = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 21, for accept with the newspaper's load result.
     */
    public BoundCallback(final IssueTextView target, final MyLibraryItem argument) {
        this.kind = 21;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 22, used by onAutoTranslateRequested; argument is the original language.
     */
    public BoundCallback(final TextViewFeedView target, final TranslationLanguages.Entry argument) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 24, for accept with a library item event.
     */
    public BoundCallback(final MyLibraryThumbnailView target, final ThumbnailModel argument) {
        this.kind = 24;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 1, for accept with a resource of catalog items for the calendar.
     */
    public BoundCallback(final CalendarView target, final CalendarModel argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 6, for accept with the featured-content response; argument runs once the data is
     * stored.
     */
    public BoundCallback(final FeaturedContentViewModel target, final Function0 argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 7, for accept with a load error. argument must be the very Loading value placed in the
     * controller's state, because the error branch compares against it.
     */
    public BoundCallback(final FilterController target, final Resource.Loading argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 8, for accept with a catalog load error in featured.SearchViewModel.
     */
    public BoundCallback(final SearchViewModel target, final Function1 argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 9, for accept with a catalog load error in CatalogHolder.
     */
    public BoundCallback(final CatalogHolder target, final Function1 argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3, for onItemClick on the library edit menu item.
     */
    public BoundCallback(final ThemedListPopupWindow target, final LibraryFragment argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 12, used by accept for the masthead and by bindNewspaperTitle for the title.
     */
    public BoundCallback(final ArticleDialog target, final CatalogItem argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 15, for accept with the latest-issues resource in app.callbacks2.SearchViewModel.
     */
    public BoundCallback(final app.callbacks2.SearchViewModel target, final MutableLiveData argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 13, for accept with the pair of newspapers and books.
     */
    public BoundCallback(final HubViewModel target, final List argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 16, for accept with a page of book search results.
     */
    public BoundCallback(final ArticleSearchViewModel target, final String argument) {
        this.kind = 16;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 14. Here the section list is the target and the view model is the argument, the reverse
     * of most other kinds.
     */
    public BoundCallback(final List target, final PublicationsViewModel argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 2, for accept with a loaded Service.
     */
    public BoundCallback(final FeedbackActivity target, final View argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 26, handled by accept's default branch.
     */
    public BoundCallback(final PaymentConfirmationFragment target, final Subscription argument) {
        this.kind = 26;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 25, used only by updateProgress.
     */
    public BoundCallback(final FlowPresenter target, final ProgressBar argument) {
        this.kind = 25;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4, for accept with the purchase verification response.
     */
    public BoundCallback(final PaymentViewModel target, final Purchase argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 23, for accept with the image base URL; argument is the image path.
     */
    public BoundCallback(final ChannelHeaderViewHolder target, final String argument) {
        this.kind = 23;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5, for accept with a catalog load error in CatalogLoader.
     */
    public BoundCallback(final CatalogLoader target, final Function1 argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }
}
