/*
 * Packs many small callbacks into one class: each constructor stores two captured values in first
 * and second and fixes kind, and accept, onSelected, onPreferenceClick and onAction cast those
 * values back and run the matching branch. Most accept branches take an RxJava result and write it
 * into a view model's Resource or LiveData, often only while the current value still equals the
 * Loading value that started the request, so answers from superseded loads are dropped. Other
 * branches open controllers or issues, update comment, vote and subscription views, or hand offers
 * their inputs. The three listener methods ignore kind and rely on having been built with the
 * constructor whose types match their casts.
 */
package app.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.preference.Preference;

import com.google.gson.JsonElement;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.model.FeaturedContent;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.search.IssueSearchController;

import app.articles.ArticleAction;
import app.articledetails.ArticleFlowController;
import app.articles.Article;
import offers.PurchaseOffer;
import app.events.EventBus;
import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.PublicationDetailsViewModel;
import app.callbacks2.PublicationsViewModel;
import catalog.CatalogPresenter;
import app.catalog2.IssuesFragment;
import app.channels.Channel;
import app.channels.ChannelItem;
import social.ProfileInfo;
import comments.Comment;
import app.comments.CommentAttachment;
import app.comments.SubscriberList;
import app.controllers.TrialDetailsController;
import app.debug.DebugFlags;
import app.events.CatalogEvent;
import app.events.PageEvent;
import events.ServiceEventData;
import app.feed2.FeedController;
import app.callbacks4.ImageUrls;
import app.injection.AppContext;
import app.menus.ActionMenu;
import app.menus.ArticleActionMenu;
import app.menus.SelectionMenu;
import app.models.CatalogContent;
import app.navigation.ActivityUtils;
import app.fensator.FensaTorPresenter;
import app.providers.CatalogContentProvider;
import app.publications.PublicationsHubController;
import app.publications.PublicationsFragment;
import app.reading.listeners.FlowEventListener;
import common.LoadResult;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.ReadingPrefs;
import app.social.ChannelHeaderViewHolder;
import app.social.OpinionHeaderViewHolder;
import app.social.SubscriptionAttachListener;
import app.state.CatalogState;
import app.subscription.DispatchRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import androidx.lifecycle.MutableLiveData;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Multipurpose consumer for replacing anonymous classes
 */
public final class DispatchingConsumer implements Consumer, ArticleActionMenu.Listener, SelectionMenu.Listener, Preference.OnPreferenceClickListener {
    /**
     * Chooses the accept branch; it is fixed by whichever constructor built the instance, so a
     * caller picks behaviour by picking the constructor overload.
     */
    public final int kind;
    /**
     * Captured value whose runtime type depends on kind; every branch casts it back without
     * checking, so a mismatched constructor would fail with a ClassCastException at call time.
     */
    public final Object first;
    /**
     * Second captured value, cast back the same way as first.
     */
    public final Object second;

    public DispatchingConsumer(FeaturedContentViewModel first, Function1 second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(Service first, PublicationDetailsViewModel second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(Service first, PublicationsViewModel second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(SearchResultsArticlesView first, Article second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(AddCommentView first, String second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(BaseCommentsThreadView first, FeedController.CommentItem second) {
        this.kind = 14;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(IssueSearchController first, CatalogItem second) {
        this.kind = 18;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(publications.ContentSearchViewModel first, Resource.Loading second) {
        this.kind = 22;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(PublicationsListViewModel first, Resource.Loading second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(PublicationsFragment first, Resource.Loading second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    /**
     * Two overloads take a SearchViewModel first and differ only in their second argument: a
     * Function1 selects kind 3 and a Resource.Loading selects kind 4.
     */
    public DispatchingConsumer(SearchViewModel first, Function1 second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(SearchViewModel first, Resource.Loading second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(Article first, ArticleFlowController second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(Article first, Collection second) {
        this.kind = 15;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(PublicationDetailsViewModel first, String second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(ActionMenu first, FlowEventListener second) {
        this.kind = 17;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(String first, PublicationsHubController second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(List first, FragmentActivity second) {
        this.kind = 19;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(List first, ArticleSearchViewModel second) {
        this.kind = 10;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(SubscriptionAttachListener first, FlowEventListener second) {
        this.kind = 16;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(CatalogPresenter first, CatalogContentProvider second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }

    public DispatchingConsumer(search.SearchPresenter first, CatalogItem second) {
        this.kind = 21;
        this.first = first;
        this.second = second;
    }

    /**
     * Captures the offer inputs handed to every PurchaseOffer in the default branch of accept.
     */
    public DispatchingConsumer(String[] first, int[] second) {
        this.kind = 20;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object result) {

        // The result's type depends on the branch: a Throwable for the error handlers (0, 4, 12,
        // 15), a search or paged result for the loaders, a Boolean for the service checks, and so
        // on.
        switch (this.kind) {
            case 0: {
                FeaturedContentViewModel this$0 = (FeaturedContentViewModel) this.first;
                Function1 loadCompletion = (Function1) this.second;
                // Error branch: stores an error resource in place of the featured list and reports
                // it to the caller's completion.
                Throwable it = (Throwable) result;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(loadCompletion, "$loadCompletion");
                Resource<List<FeaturedContent>> resource = this$0.featuredContent;
                String message = it.getMessage();
                // A Throwable with no message still yields an error resource, using an empty text.
                if (message == null) {
                    message = "";
                }
                // The error is built from the current resource, so Resource.toError can carry over
                // what that resource already holds; the trailing 12 and null are Kotlin
                // default-argument mask values.
                Resource<List<FeaturedContent>> error = Resource.toError(resource, message, false, null, false, 12, null);
                this$0.featuredContent = error;
                // The field is updated before the callback runs, so a completion that reads
                // featuredContent sees the same error it was passed.
                loadCompletion.invoke(error);
                break;
            }
            case 1: {
                PublicationsListViewModel this$0 = (PublicationsListViewModel) this.first;
                Resource.Loading startLoadingValue = (Resource.Loading) this.second;
                PublicationsSearchResult searchResult = (PublicationsSearchResult) result;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(startLoadingValue, "$startLoadingValue");

                // Only a response whose Loading value is still current is applied; if a newer
                // search replaced it, this result is discarded.
                if (Intrinsics.areEqual(this$0.results.getValue(), startLoadingValue)) {
                    List<CatalogItem> newspapers = (List) searchResult.getNewspapers().getData();
                    // The second argument says whether more pages may follow: with pageSize 20, a
                    // page of 20 newspapers gives true and a page of 13 gives false; a null list
                    // gives false.
                    this$0.results.setValue(new Resource.Success<>(searchResult, newspapers != null && newspapers.size() == this$0.pageSize));
                }
                break;
            }
            case 2: {
                PublicationsFragment this$0 = (PublicationsFragment) this.first;
                Resource.Loading startLoadingValue = (Resource.Loading) this.second;
                PublicationsSearchResult searchResult = (PublicationsSearchResult) result;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(startLoadingValue, "$startLoadingValue");
                // Same stale-response guard as the branch above, but here the success never
                // reports further pages.
                if (Intrinsics.areEqual(this$0.results.getValue(), startLoadingValue)) {
                    MutableLiveData<Resource<PublicationsSearchResult>> results = this$0.results;
                    Intrinsics.checkNotNullExpressionValue(searchResult, "result");
                    results.setValue(new Resource.Success<>(searchResult, false, 2));
                }
                break;
            }
            case 3: {
                SearchViewModel this$0 = (SearchViewModel) this.first;
                Function1 completion = (Function1) this.second;
                List response = (List) result;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(completion, "$completion");
                // The list starts with the header item at index 0, so inserting the response at
                // index 1 places all topics after it; an empty response leaves only the header.
                List newList = CollectionsKt.mutableListOf(new IssuesFragment[]{IssuesFragment.Header.INSTANCE});
                Intrinsics.checkNotNullExpressionValue(response, "response");
                newList.addAll(1, response);
                // The new topics replace the field first, then the completion receives that same
                // resource.
                this$0.topics = Resource.toSuccess(this$0.topics, newList, false, 2, null);
                completion.invoke(this$0.topics);
                break;
            }
            case 4: {
                SearchViewModel this$0 = (SearchViewModel) this.first;

                Resource.Loading startLoadingValue = (Resource.Loading) this.second;
                Throwable th = (Throwable) result;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(startLoadingValue, "$startLoadingValue");

                // The error is only shown while the recent-searches value is still the Loading
                // value this request set; otherwise the failure is ignored.
                if (Intrinsics.areEqual(this$0.recentSearchesLiveData.getValue(), startLoadingValue)) {
                    MutableLiveData<Resource<ArticlesSearchResult>> results = this$0.recentSearchesLiveData;
                    String string = AppContext.getInstance().context.getString(R.string.error_contacting_server);
                    Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.getString(R.string.error_contacting_server)");
                    // The message comes from the application context's string resources, so it
                    // does not depend on the exception's own text.
                    results.setValue(new Resource.Error<>(string, true, null, false, 12));
                    break;
                }
                break;
            }
            case 6: {
                String $path = (String) this.first;
                PublicationsHubController this$0 = (PublicationsHubController) this.second;
                TrialEligibilityResponse it = (TrialEligibilityResponse) result;

                Intrinsics.checkNotNullParameter($path, "$path");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The path is compared case-insensitively; a path matching neither value does
                // nothing.
                if (StringsKt.equals("fensator-details", $path, true)) {
                    ActivityUtils activityUtils = AppContext.getInstance().getActivityUtils();
                    Router childRouter = this$0.getRouter();
                    TrialDetailsController controller = activityUtils.controllers.createTrialDetailsController();
                    // Without a router the trial details controller is created but never shown.
                    if (childRouter != null) {
                        Intrinsics.checkNotNullExpressionValue(controller, "controller");
                        RouterTransaction transaction = RouterTransaction.with(controller);
                        // The push animation comes from the shared activity utilities, with true
                        // passed to changeHandler.
                        transaction.pushChangeHandler(activityUtils.changeHandler(true));
                        childRouter.pushController(transaction);
                    }
                } else if (StringsKt.equals("fensator-try", $path, true)) {
                    FensaTorPresenter fensaTorPresenter = this$0.trialPresenter;
                    // Any presenter already open has its subscriptions cleared and is dropped
                    // before a new one is shown, so at most one trial presenter stays referenced.
                    if (fensaTorPresenter != null) {
                        fensaTorPresenter.subscriptions.clear();
                        this$0.trialPresenter = null;
                    }
                    Activity activity = this$0.getActivity();
                    FensaTorPresenter presenter = new FensaTorPresenter(activity);
                    // The negative action is a DispatchRunnable built on this controller.
                    presenter.negativeAction = new DispatchRunnable(this$0);
                    presenter.show();
                    // The reference is kept so the next request can clear it as above.
                    this$0.trialPresenter = presenter;
                }
                break;
            }
            case 7: {
                PublicationDetailsViewModel this$0 = (PublicationDetailsViewModel) this.first;
                String cid = (String) this.second;
                ServiceEventData eventData = (ServiceEventData) result;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(cid, "$cid");
                // Order matters: the cid is set first so the refresh calls that follow load data
                // for it.
                this$0.setCid(cid);
                this$0.refresh();
                this$0.refreshServices();
                break;
            }
            case 8: {
                Service service = (Service) this.first;
                PublicationDetailsViewModel this$0 = (PublicationDetailsViewModel) this.second;
                Boolean isFailed = (Boolean) result;


                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(isFailed, "isFailed");
                // Unboxing the Boolean; a null result would fail in the preceding check.
                boolean failed = isFailed;

                // A failure is reported once per service name: failedServices.add returns false
                // when the name is already there, so a second failure of the same service leaves
                // failed as false and nothing is published.
                if (service != null && failed) {
                    ReadingPrefs readingPrefs = AppContext.getInstance().getReadingPrefs();
                    String name = service.getName();
                    if (!readingPrefs.failedServices.add(name)) {
                        failed = false;
                    }
                } else {
                    // A null service or a success never publishes anything.
                    failed = false;
                }
                if (failed) {
                    this$0.failedService.setValue(service);
                }
                break;
            }
            case 9: {
                Service service = (Service) this.first;
                PublicationsViewModel this$0 = (PublicationsViewModel) this.second;
                Boolean isFailed = (Boolean) result;

                // Unlike the previous branch, a null service here is rejected up front instead of
                // being skipped.
                Intrinsics.checkNotNullParameter(service, "$s");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(isFailed, "isFailed");
                boolean failed = isFailed.booleanValue();

                // Same once-per-name rule as kind 8, here publishing to
                // PublicationsViewModel.failedService.
                if (failed) {
                    ReadingPrefs readingPrefs = AppContext.getInstance().getReadingPrefs();
                    String name = service.getName();
                    if (!readingPrefs.failedServices.add(name)) {
                        failed = false;
                    }
                } else {
                    failed = false;
                }

                if (failed) {
                    this$0.failedService.setValue(service);
                }
                break;
            }
            case 10: {
                List previousItems = (List) this.first;
                ArticleSearchViewModel this$0 = (ArticleSearchViewModel) this.second;
                BookPagedResult bookPagedResult = (BookPagedResult) result;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                // Builds a fresh list: earlier pages first, then this page, so a null previous
                // list acts as the first page; 10 old items plus 5 new give 15.
                ArrayList arrayList = new ArrayList<>();
                if (previousItems != null) {
                    arrayList.addAll(previousItems);
                }
                arrayList.addAll(bookPagedResult.getItems());

                MutableLiveData books = this$0.books;
                Object value = books.getValue();
                // Throws if books holds no value, so a page must only arrive after books has been
                // given one.
                Intrinsics.checkNotNull(value);
                Resource resource = (Resource) value;
                // More pages are signalled exactly when the result carries a next cursor, which is
                // stored below for the following request.
                books.setValue(new Resource.Success<>(arrayList, bookPagedResult.next != null));
                this$0.nextPage = bookPagedResult.next;
                break;
            }
            case 11: {
                CatalogPresenter this$0 = (CatalogPresenter) this.first;
                CatalogContentProvider provider = (CatalogContentProvider) this.second;
                CatalogState state = (CatalogState) result;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(provider, "$provider");
                // The issue must be present; its date and title feed the label below.
                Objects.requireNonNull(state.issue);
                this$0.state.setValue(state);
                // The current content is only replaced when the provider's index moved and the
                // provider has contents, and the stored index is then synced so the same index
                // does not publish again.
                if (this$0.contentIndex != provider.getCurrentIndex() && provider.getContents() != null) {
                    this$0.currentContent.setValue(provider.getContents().get(provider.getCurrentIndex()));
                    this$0.contentIndex = provider.getCurrentIndex();
                }
                MutableLiveData<String> dateLabel = this$0.dateLabel;
                Object[] formatArgs = new Object[2];
                // The date pattern comes from a string resource and uses the device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this$0.host.context.getString(R.string.date_format_1), Locale.getDefault());
                formatArgs[0] = simpleDateFormat.format(state.issue.date);

                boolean hasContent = false;
                // Any exception while looking up the current content, such as an index out of
                // range, leaves hasContent false, which falls back to the date-only label.
                try {
                    CatalogContent content = null;
                    List<CatalogContent> contents = provider.getContents();
                    if (contents != null) {
                        content = contents.get(provider.getCurrentIndex());
                    }
                    if (content != null) {
                        hasContent = true;
                    }
                } catch (Exception ignored) {
                }

                // With content the label reads date, middle dot, title, where the issue title wins
                // and the content name is the fallback; without content it is just the formatted
                // date.
                String format = hasContent ?
                        String.format("%s \u00b7 %s", formatArgs[0], state.issue.title != null ? state.issue.title : provider.getContents().get(provider.getCurrentIndex()).name) :
                        String.format("%s", formatArgs[0]);

                dateLabel.setValue(format);
                break;
            }
            case 12: {
                Article article = (Article) this.first;
                ArticleFlowController this$0 = (ArticleFlowController) this.second;
                Throwable errorObj = (Throwable) result;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                // The failure is announced on the global event bus with the article, whether or
                // not the details view still exists.
                EventBus.instance.subject.onNext(new CatalogEvent(article));

                // The details view is obtained lazily; when it is gone no toast is shown.
                FrameLayout articleDetailsView = this$0.detailsView.invoke();
                if (articleDetailsView != null) {
                    Toast.makeText(articleDetailsView.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 13: {
                AddCommentView this$0 = (AddCommentView) this.first;

                String passkey = (String) this.second;
                JsonElement jsonElement = (JsonElement) result;


                // The handler is signalled before the attachment is added.
                this$0.handler.sendEmptyMessage(200005);

                // The server answer must be a JSON object; getAsJsonObject throws otherwise.
                CommentAttachment attachment = new CommentAttachment(jsonElement.getAsJsonObject());
                this$0.attachments.add(attachment);
                // Because an attachment was just added the size is at least one here, so the strip
                // is made visible.
                this$0.attachmentsView.setVisibility(this$0.attachments.size() <= 0 ? View.GONE : View.VISIBLE);
                ImageView imageView = this$0.createAttachmentView(attachment, this$0.attachmentsView);
                // The image view is inserted through its parent, as createAttachmentView builds it
                // inside a wrapper.
                this$0.attachmentsView.addView((View) imageView.getParent());
                // The preview is loaded with Glide from the URL derived from the captured key, not
                // from the JSON answer.
                Glide.with(imageView.getContext()).load(ImageUrls.forKey(passkey).url).into(imageView);
                break;
            }
            case 14: {
                BaseCommentsThreadView this$0 = (BaseCommentsThreadView) this.first;
                FeedController.CommentItem feedItem = (FeedController.CommentItem) this.second;
                int[] votes = (int[]) result;

                int mode = BaseCommentsThreadView.MODE;
                // The progress indicator is hidden before the new counts are applied.
                this$0.hideProgress();
                Comment comment = feedItem.comment;
                Objects.requireNonNull(comment);
                // The array must hold at least three values in the order total, up votes, down
                // votes; {5, 7, 2} sets voteCount 5, upVotes 7 and downVotes 2.
                int iVal = votes[0];
                int upVoteVal = votes[1];
                int downVoteVal = votes[2];
                comment.voteCount = iVal;
                comment.upVotes = upVoteVal;
                comment.downVotes = downVoteVal;
                // The item is redrawn after its comment changed.
                this$0.updateItem(feedItem);
                break;
            }
            case 15: {
                Article article = (Article) this.first;
                Collection collection = (Collection) this.second;
                Throwable error = (Throwable) result;

                Intrinsics.checkNotNullParameter(article, "$article");

                // On failure the article's collection state is flipped: an empty set gets the
                // collection id and a fresh random token, a non-empty set is cleared and loses its
                // token.
                java.util.Collection collections = article.collections;
                Intrinsics.checkNotNullExpressionValue(collections, "article.collections");
                if (!(!collections.isEmpty())) {
                    article.collections.add(collection.id);
                    article.collectionToken = UUID.randomUUID().toString();
                } else {
                    article.collections.clear();
                    article.collectionToken = null;
                }
                break;
            }
            case 16: {
                SubscriptionAttachListener this$0 = (SubscriptionAttachListener) this.first;
                FlowEventListener eventListener = (FlowEventListener) this.second;
                PageEvent pageEvent = (PageEvent) result;

                Objects.requireNonNull(this$0);
                // An event for this header's own item copies in the new subscription, re-enables
                // the button, stops its loading state and rebinds.
                if (pageEvent.id.equals(this$0.holder.item.id)) {
                    ChannelHeaderViewHolder holder = this$0.holder;
                    Channel channel = holder.item.channel;
                    ProfileInfo subscription = channel.subscription = pageEvent.subscription;
                    // The subscribed flag shown in the channel info is kept equal to the one in
                    // the new subscription.
                    channel.info.subscribed = subscription.subscribed;
                    holder.subscribeButton.setEnabled(true);
                    this$0.holder.subscribeButton.setLoading(false);
                    this$0.holder.bind(eventListener);
                } else {
                    ChannelItem item = this$0.holder.item;
                    // For any other item only an active header reacts: the subscriber count moves
                    // up one on a subscribe and down one on an unsubscribe, the subscriber list is
                    // cleared and the header rebinds; an inactive one is left unchanged.
                    if (item.active) {
                        if (pageEvent.subscription.subscribed) {
                            SubscriberList subscribers = item.channel.subscription.subscribers;
                            subscribers.count++;
                            subscribers.clear();
                        } else {
                            SubscriberList subscribers = item.channel.subscription.subscribers;
                            subscribers.count--;
                            subscribers.clear();
                        }

                        this$0.holder.bind(eventListener);
                    }
                }
                break;
            }
            case 18: {
                IssueSearchController this$0 = (IssueSearchController) this.first;
                CatalogItem source = (CatalogItem) this.second;
                LoadResult loadResult = (LoadResult) result;
                int mode = IssueSearchController.MODE;
                Objects.requireNonNull(this$0);
                CatalogItem item = (CatalogItem) loadResult.value;
                // A missing item does nothing.
                if (item != null) {
                    // An issue with matching articles opens search limited to it, carrying the
                    // search text and the issue cid; otherwise the issue itself opens.
                    if (item.articleCount > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("search_text", source.searchText);
                        intent.putExtra("issue_cid", source.cid);
                        intent.putExtra("requestForResult", 511);
                        AppContext.getInstance().getActivityUtils().openSearch(ActivityUtils.routerOf(this$0.getHostActivity()), intent);
                    } else {
                        // The issue date is passed as yyyyMMdd with a US locale so digits do not
                        // vary by device language; a missing date passes null.
                        AppContext.getInstance().getActivityUtils().openIssue(ActivityUtils.containerOf(this$0.getHostActivity()), item.cid, null, item.issueDate == null ? null : new SimpleDateFormat("yyyyMMdd", Locale.US).format(item.issueDate), 511);
                    }
                }

                break;
            }
            case 21: {
                // A search result picked in the catalog search (app.ui.click.ClickDispatcher kind 26):
                // the fetched item's issue opens on the search screen's router (the latest issue
                // when the item has no date).
                search.SearchPresenter presenter = (search.SearchPresenter) this.first;
                CatalogItem picked = (CatalogItem) this.second;
                // A null result falls back to the item that was picked.
                CatalogItem item = result != null ? (CatalogItem) result : picked;
                // Dates use the fixed yyyyMMdd pattern with a US locale, as in branch 18.
                String date = item.issueDate == null ? null : new SimpleDateFormat("yyyyMMdd", Locale.US).format(item.issueDate);
                // Unlike branch 18, the title is passed along and the last argument is -1.
                AppContext.getInstance().getActivityUtils().openIssue(presenter.router, item.cid, item.getTitle(), date, -1);
                break;
            }
            case 22: {
                // A publications search's first page (app.callbacks3.CallbackDispatcher kind 23): it is shown
                // only while the results still hold the Loading value the search started with.
                publications.ContentSearchViewModel this$0 = (publications.ContentSearchViewModel) this.first;
                Resource.Loading startLoadingValue = (Resource.Loading) this.second;
                // This compares by identity, so only the very Loading object this search set lets
                // the page through.
                if (this$0.results.getValue() == startLoadingValue) {
                    this$0.results.setValue(new Resource.Success<>((List<?>) result));
                }
                break;
            }
            default: {
                String[] commentTypes = (String[]) this.first;
                int[] topExtent = (int[]) this.second;
                // Every offer in the result map receives the same captured arrays; an empty map
                // does nothing.
                for (PurchaseOffer purchaseOffer : (java.util.Collection<PurchaseOffer>) ((Map) result).values()) {
                    purchaseOffer.onResult(commentTypes, topExtent);
                }
                break;
            }
        }
    }

    /**
     * Dismisses any open dialog on the captured menu before forwarding the selection, so the
     * dialog is closed by the time the listener runs.
     */
    @Override
    public void onSelected(String str) {
        ActionMenu this$0 = (ActionMenu) this.first;
        SelectionMenu.Listener eventListener = (FlowEventListener) this.second;
        int mode = OpinionHeaderViewHolder.MODE;
        android.app.Dialog fetchDialog = this$0.dialog;
        if (fetchDialog != null) {
            fetchDialog.dismiss();
        }
        eventListener.onSelected(str);
    }

    /**
     * Toggles the debug flag after three quick clicks: the last three click times are kept, and
     * their span divided by the count must be at most 2000 ms, so three clicks at 0, 2500 and 5000
     * ms give 5000 / 3 ≈ 1667 and toggle it.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        List<Long> clickTimes = (List<Long>) this.first;
        FragmentActivity activity = (FragmentActivity) this.second;
        boolean debugEnabled = DebugFlags.enabled;
        clickTimes.add(System.currentTimeMillis());
        // Older clicks are dropped so only the newest three are measured.
        while (clickTimes.size() > 3) {
            clickTimes.remove(0);
        }
        if (clickTimes.size() >= 3 &&
                (Math.abs(clickTimes.get(0) - clickTimes.get(clickTimes.size() - 1)) * 1.0f) / ((float) clickTimes.size()) <= 2000.0f) {
            // The history is cleared so the next toggle needs three fresh clicks.
            clickTimes.clear();
            DebugFlags.enabled ^= true;
            // The preference is hidden and the activity's router is asked to rebind, so screens
            // can pick up the new flag; the click result is false in every case.
            preference.setVisible(false);
            ActivityUtils.routerOf(activity).rebindIfNeeded();
            return false;
        }
        return false;
    }

    /**
     * Opens the captured article with the chosen action, without a second argument.
     */
    @Override
    public void onAction(ArticleAction action) {
        SearchResultsArticlesView this$0 = (SearchResultsArticlesView) this.first;
        Article article = (Article) this.second;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int mode = SearchResultsArticlesView.MODE;
        this$0.openArticle(article, null, action);
    }
}
