/*
 * Routes callbacks from RxJava streams, LiveData, a swipe-to-refresh layout and purchase flows to
 * many unrelated screens, controllers and view models through one adapter class. Each constructor
 * stores a fixed kind code with the object to act on. The interface method that fires then casts
 * the target back and runs the reaction for that kind. Most kinds go through accept, which
 * onChanged also reaches: error kinds write error resources into view-model state, and event kinds
 * trigger a refresh, a reload or a new search. test, apply and onRefresh never read kind and
 * always cast the target to the payment options controller, status merger or publications hub
 * controller, so they only work on dispatchers built around those. Both fields are final, so a
 * dispatcher's behaviour is fixed when it is built.
 */
package app.callbacks3;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.mylibrary.LibraryEvents;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.dravino.android.publications.model.FeaturedContent;
import com.evsanor.dravino.android.publications.model.PublicationsSearchQuery;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.view.model.UserInfo;

import app.ui.Dimens;

import publications.ContentSearchViewModel;
import app.content.DispatchingConsumer;
import publications.ErrorConsumer;
import app.content.FeaturedContentViewModel;
import app.content.IssuesCache;

import pages.ItemCallback;

import app.publications.ArticleDialog;
import app.publications.PublicationsHubController;

import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.HubViewModel;
import app.callbacks2.PublicationsViewModel;
import viewmodels.PopupController;
import app.callbacks2.PublicationDetailsViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.NoWhenBranchMatchedException;

import app.injection.AppContext;

import app.content.ContentSource;
import com.evsanor.dravino.android.core.Resource;

import purchases.PurchaseHandler;

import app.events.CatalogEvent;
import app.events.LoginEvent;
import events.ReaderEvent;
import events.ServiceEventData;
import events.SmartFlowController;

import library.ArticleRequest;
import payment.PaymentEvent;
import library.BookController;
import library.LibraryController;

import app.ui.callbacks2.PaymentOptionsController;

import app.documentreader.PageSliderListener;

import popup.PageSliderPopup;

import com.evsanor.dravino.android.core.mylibrary.DocumentItem;

import com.evsanor.dravino.android.core.ReadingPrefs;

import app.billing.BillingController;

import devices.DevicesManagementViewModel;

import linkeddevices.LinkedDevicesViewModel;

import subscriptions.SubscriptionsViewModel;

import catalog.CatalogPresenter;

import home.HomePresenter;

import text.TextController;

import archive.NewsArchiveCalendarFragment;

import status.DefaultAction;
import status.Status;
import status.StatusMerger;
import status.SubscriptionChecker;

import deprecation.StatusPresenter;

import errors.ErrorResources;

import app.search.SearchService;

import app.fensator.ResultMapper;

import checkout.PurchaseRequest;

import app.radio.RadioArticlesPresenter;

import format.Sizes;

import login.LoginCallback;

/**
 * Raw interface types mean every callback argument arrives as Object and is cast inside the
 * matching branch, so a wrong argument type only shows up as a ClassCastException at dispatch
 * time.
 */
public final class CallbackDispatcher implements Consumer, ContentSource.PurchaseListener, BiFunction, Predicate, SwipeRefreshLayout.OnRefreshListener, androidx.lifecycle.Observer {

    /**
     * Each of the 32 constructors assigns a distinct value from 0 to 31, and that value picks the
     * branch in accept and onPurchaseFinished.
     */
    public final int kind;
    /**
     * Holds the object the branch acts on; the branch casts it back to its constructor's parameter
     * type, so the method called must match the constructor used or the cast throws.
     */
    public final Object target;

    /**
     * Kind 6: any emission passed to accept dismisses this dialog.
     */
    public CallbackDispatcher(AlertDialog alertDialog) {
        kind = 6;

        this.target = alertDialog;
    }

    /**
     * Kind 1: reader toolbar and page events are applied to this activity.
     */
    public CallbackDispatcher(DocumentReaderActivity documentReaderActivity) {
        kind = 1;

        target = documentReaderActivity;
    }

    /**
     * Kind 12: a selection of library items updates this view's size label and action icons.
     */
    public CallbackDispatcher(ToolbarActionsView toolbarActionsView) {
        kind = 12;

        target = toolbarActionsView;
    }

    public CallbackDispatcher(NewspaperDownloadProgress newspaperDownloadProgress) {
        kind = 15;

        target = newspaperDownloadProgress;
    }

    public CallbackDispatcher(FeaturedContentViewModel featuredContentViewModel) {
        kind = 21;

        target = featuredContentViewModel;
    }

    public CallbackDispatcher(IssuesCache issuesCache) {
        kind = 22;

        target = issuesCache;
    }

    public CallbackDispatcher(ContentSearchViewModel contentSearchViewModel) {
        kind = 23;

        target = contentSearchViewModel;
    }

    public CallbackDispatcher(TextController textController) {
        kind = 13;

        target = textController;
    }

    public CallbackDispatcher(ArticleDialog articleDialog) {
        kind = 24;

        target = articleDialog;
    }

    public CallbackDispatcher(PublicationsHubController publicationsHubController) {
        kind = 25;

        target = publicationsHubController;
    }

    public CallbackDispatcher(PopupController popupController) {
        kind = 27;

        target = popupController;
    }

    public CallbackDispatcher(ArticleSearchViewModel articleSearchViewModel) {
        kind = 28;

        target = articleSearchViewModel;
    }

    /**
     * Kind 0: a load error posts the view model's own error message as its state.
     */
    public CallbackDispatcher(DevicesViewModel devicesViewModel) {
        kind = 0;

        target = devicesViewModel;
    }

    public CallbackDispatcher(DevicesManagementViewModel devicesManagementViewModel) {
        kind = 7;

        target = devicesManagementViewModel;
    }

    public CallbackDispatcher(NewsArchiveCalendarFragment newsArchiveCalendarFragment) {
        kind = 14;

        target = newsArchiveCalendarFragment;
    }

    /**
     * Kind 26: the reference holds a one-shot callback that accept runs and then clears once a
     * resource has finished.
     */
    public CallbackDispatcher(ObjectRef onCompleteCallback) {
        kind = 26;

        target = onCompleteCallback;
    }

    public CallbackDispatcher(StatusPresenter publicationsDeprecationPresenter) {
        kind = 20;

        target = publicationsDeprecationPresenter;
    }

    public CallbackDispatcher(LinkedDevicesViewModel linkedDevicesViewModel) {
        kind = 8;

        target = linkedDevicesViewModel;
    }

    /**
     * Kind 16: used only through apply, which merges two statuses by the merger's strategy.
     */
    public CallbackDispatcher(StatusMerger statusMerger) {
        kind = 16;

        target = statusMerger;
    }

    public CallbackDispatcher(SubscriptionChecker subscriptionChecker) {
        kind = 17;

        target = subscriptionChecker;
    }

    /**
     * Kind 18: reached through the default branch of onPurchaseFinished, which forwards the
     * outcome to this callback's onResult.
     */
    public CallbackDispatcher(PurchaseRequest.Callback callback) {
        kind = 18;

        target = callback;
    }

    public CallbackDispatcher(SubscriptionsViewModel subscriptionsViewModel) {
        kind = 9;

        target = subscriptionsViewModel;
    }

    /**
     * Kind 29: served by the default branch of accept, which prepends incoming radio articles.
     */
    public CallbackDispatcher(RadioArticlesPresenter radioArticlesPresenter) {
        kind = 29;

        target = radioArticlesPresenter;
    }

    /**
     * Kind 2: each purchase in an emitted pair is handled on the main thread.
     */
    public CallbackDispatcher(BillingController billingController) {
        kind = 2;

        target = billingController;
    }

    public CallbackDispatcher(CatalogPresenter catalogPresenter) {
        kind = 10;

        target = catalogPresenter;
    }

    public CallbackDispatcher(LibraryController libraryController) {
        kind = 3;

        target = libraryController;
    }

    public CallbackDispatcher(BookController bookController) {
        kind = 4;

        target = bookController;
    }

    /**
     * Kind 5: a finished purchase either authorizes and then loads the article, or delivers the
     * failed result straight away.
     */
    public CallbackDispatcher(ArticleRequest articleRequest) {
        kind = 5;

        target = articleRequest;
    }

    /** The purchase outcome of the access request a payment event started goes to the event's onResult. */
    public CallbackDispatcher(PaymentEvent.RequestArticle event) {
        kind = 30;

        target = event;
    }

    /**
     * Kind 19: used only through test, which filters login events against the controller's current
     * issues response.
     */
    public CallbackDispatcher(PaymentOptionsController paymentOptionsController) {
        kind = 19;

        target = paymentOptionsController;
    }

    /** Kind 31: the publication titles' load failed (app.catalog4.IssuesRepository.loadTitles): its state becomes the error. */
    public CallbackDispatcher(app.catalog4.IssuesRepository issuesRepository) {
        kind = 31;
        target = issuesRepository;
    }

    public CallbackDispatcher(HomePresenter homePresenter) {
        kind = 11;

        target = homePresenter;
    }

    /** As a LiveData observer (app.publications.ArticleDialog observes its view model's state with kind 24): each value is accepted. */
    @Override
    public void onChanged(Object value) {
        // LiveData calls observers on the main thread, so branches reached from here can set
        // LiveData values directly.
        accept(value);
    }

    @Override
    public void accept(Object obj) {
        // Kinds with no case of their own drop into the default branch, which expects the radio
        // articles presenter of kind 29 as target.
        switch (this.kind) {
            case 31: {
                // A null message is turned into an empty string, so the Error resource always gets
                // non-null text.
                Throwable error = (Throwable) obj;
                ((app.catalog4.IssuesRepository) this.target).titlesState =
                        new Resource.Error<>(error.getMessage() != null ? error.getMessage() : "", true);
                return;
            }
            case 0:
                DevicesViewModel devicesViewModel = (DevicesViewModel) this.target;
                Throwable loadError = (Throwable) obj;
                // These Kotlin intrinsic checks fail fast with an exception that names the null
                // value, instead of failing later at the first use.
                Intrinsics.checkNotNullParameter(devicesViewModel, "this$0");
                // The error shown is the view model's stored errorMessage, not the throwable's
                // text, which is only printed; postValue may be called from any thread and
                // delivers the value on the main thread.
                devicesViewModel._state.postValue(new Resource.Error(devicesViewModel.errorMessage, true, null, false, 12));
                loadError.printStackTrace();
                return;
            case 1:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
                ReaderEvent readerEvent = (ReaderEvent) obj;
                int activityDefault = DocumentReaderActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(readerEvent, "pageViewEvent");

                // The event's kind picks the reader action; several kinds do nothing here but
                // still fall through to the toolbar update below.
                ReaderEvent.Kind kind = readerEvent.kind;
                if (ReaderEvent.Kind.Title == kind) {
                    documentReaderActivity.showTitle(true);
                } else if (ReaderEvent.Kind.PageSlider == kind) {
                    View view = readerEvent.view;
                    Intrinsics.checkNotNullExpressionValue(view, "event.view");
                    Context context = view.getContext();
                    // Wrapping the view's context in the app theme lets the popup resolve themed
                    // attributes even when the view's own context has another theme.
                    androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Dravino);
                    PageSliderListener pageIndexListener = new PageSliderListener(documentReaderActivity);
                    PageSliderPopup popup = new PageSliderPopup(contextThemeWrapper, pageIndexListener);
                    popup.showAsDropDown(view);
                    // mItem is a Kotlin lateinit property: null means it was never set, and
                    // throwUninitializedPropertyAccessException raises an exception, so the throw
                    // after it is never reached.
                    DocumentItem item = documentReaderActivity.mItem;
                    if (item != null) {
                        popup.setItemCallback(new ItemCallback(item));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mItem");
                        throw null;
                    }
                } else if (ReaderEvent.Kind.SetCurrentPage == kind) {

                } else if (ReaderEvent.Kind.PageMode == kind) {
                    // Toggles the display mode: in page view it turns page view off for the item's
                    // cid and switches to text view; otherwise it turns page view on and switches
                    // to page view.
                    if (documentReaderActivity.isPageViewMode()) {
                        if (!documentReaderActivity.isPageViewMode()) {
                        } else {
                            DocumentItem item2 = documentReaderActivity.mItem;
                            if (item2 != null) {
                                documentReaderActivity.readerSettings.setPageViewEnabled(item2.getCid(), false);
                                // Only phones store the matching text-view setting; on tablets
                                // that setting is left untouched and only the page-view flag
                                // changes.
                                if (!Dimens.isTablet()) {
                                    ReadingPrefs settings = documentReaderActivity.readerSettings;
                                    DocumentItem item3 = documentReaderActivity.mItem;
                                    if (item3 != null) {
                                        settings.setTextViewEnabled(item3.getCid(), true);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mItem");
                                        throw null;
                                    }
                                }
                                documentReaderActivity.switchToTextView();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mItem");
                                throw null;
                            }
                        }
                    } else if (!documentReaderActivity.isPageViewMode()) {
                        DocumentItem item2 = documentReaderActivity.mItem;
                        if (item2 != null) {
                            documentReaderActivity.readerSettings.setPageViewEnabled(item2.getCid(), true);
                            if (!Dimens.isTablet()) {
                                ReadingPrefs settings = documentReaderActivity.readerSettings;
                                DocumentItem item3 = documentReaderActivity.mItem;
                                if (item3 != null) {
                                    settings.setTextViewEnabled(item3.getCid(), false);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mItem");
                                    throw null;
                                }
                            }
                            documentReaderActivity.switchToPageView();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mItem");
                            throw null;
                        }
                    }
                } else if (ReaderEvent.Kind.PageView == kind) {
                } else if (ReaderEvent.Kind.TextView == kind) {
                } else if (ReaderEvent.Kind.Radio == kind) {
                } else if (ReaderEvent.Kind.Favorites == kind) {
                } else if (ReaderEvent.Kind.Font == kind) {
                } else if (ReaderEvent.Kind.FontIncrease == kind) {
                } else if (ReaderEvent.Kind.FontDecrease == kind) {
                } else if (ReaderEvent.Kind.More == kind) {
                } else {
                }

                // Runs after every reader event, including kinds whose branch is empty, so the
                // toolbar is redrawn each time.
                documentReaderActivity.updateToolbar();
                return;
            case 2:

                BillingController billingController = (BillingController) this.target;

                // The pair carries the purchase list first and a flag second; the flag is passed
                // unchanged to each handler.
                kotlin.Pair pair = (kotlin.Pair) obj;
                Intrinsics.checkNotNullParameter(billingController, "this$0");
                List<Purchase> list = (List<Purchase>) pair.getFirst();
                boolean booleanValue = (Boolean) pair.getSecond();
                // Each purchase gets its own action scheduled on the main thread, so the handlers
                // run one after another there; an empty list schedules nothing.
                for (Purchase purchase : list) {
                    new io.reactivex.internal.operators.completable.CompletableFromAction(new PurchaseHandler(billingController, purchase, booleanValue)).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
                }
                return;
            case 3:

                LibraryController libraryController = (LibraryController) this.target;

                // The event's content is not read; any library event triggers a full update with
                // the flag false.
                LibraryEvents.Event libraryEvent = (LibraryEvents.Event) obj;
                int libraryDefault = LibraryController.DEFAULT_VALUE;
                Objects.requireNonNull(libraryController);
                // Catching here means a failing update is only printed and does not escape the
                // consumer, which in RxJava would end the stream and stop later events.
                try {
                    libraryController.updateAll(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return;
            case 4:
                BookController bookController = (BookController) this.target;
                kotlin.Pair bookPair = (kotlin.Pair) obj;
                Intrinsics.checkNotNullParameter(bookController, "this$0");
                // Only the first element of the pair, the book with its content, is used; the
                // second is ignored.
                Book book = (Book) bookPair.getFirst();
                Intrinsics.checkNotNullExpressionValue(book, "bookWithContent");
                bookController.onBookLoaded(book);
                return;
            case 6:
                AlertDialog alertDialog = (AlertDialog) this.target;
                // The emitted service is not read; any emission closes the dialog.
                Service service = (Service) obj;
                alertDialog.dismiss();
                return;
            case 7:

                DevicesManagementViewModel devicesManagementViewModel = (DevicesManagementViewModel) this.target;
                Throwable requestError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(devicesManagementViewModel, "this$0");
                // The error is converted into a resource through the view model's localization and
                // set with setValue, which LiveData requires on the main thread.
                MutableLiveData resultData = devicesManagementViewModel.resultData;
                Intrinsics.checkNotNullExpressionValue(requestError, "it");
                resultData.setValue(ErrorResources.toErrorResource(requestError, devicesManagementViewModel.localization));
                return;
            case 8:

                LinkedDevicesViewModel linkedDevicesViewModel = (LinkedDevicesViewModel) this.target;
                List devicesList = (List) obj;
                Intrinsics.checkNotNullParameter(linkedDevicesViewModel, "this$0");
                // A null or empty list yields an Error with empty text; otherwise only the first
                // device is published, so for three linked devices the first one is the result.
                if (devicesList == null || devicesList.size() <= 0) {
                    linkedDevicesViewModel.deviceData.setValue(new Resource.Error("", false, null, false, 12));
                } else {
                    linkedDevicesViewModel.deviceData.setValue(new Resource.Success(kotlin.collections.CollectionsKt.first(devicesList), false, 2));
                }
                return;
            case 9:

                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.target;
                Throwable subscriptionError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(subscriptionsViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(subscriptionError, "it");
                // The error is converted through the view model's localization and stored in its
                // error field.
                subscriptionsViewModel.error = ErrorResources.toErrorResource(subscriptionError, subscriptionsViewModel.localization);
                return;
            case 10:
                CatalogPresenter catalogPresenter = (CatalogPresenter) this.target;
                CatalogEvent catalogEvent = (CatalogEvent) obj;
                Intrinsics.checkNotNullParameter(catalogPresenter, "this$0");
                // Only the event's payload reaches the presenter.
                catalogPresenter.handleEvent(catalogEvent.payload);
                return;
            case 11:

                HomePresenter homePresenter = (HomePresenter) this.target;
                SmartFlowController smartFlowController = (SmartFlowController) obj;
                Intrinsics.checkNotNullParameter(homePresenter, "this$0");
                // The emitted controller is not read; each emission refreshes the home screen.
                homePresenter.refresh();
                return;
            case 12:
                ToolbarActionsView toolbarActionsView = (ToolbarActionsView) this.target;
                Set<MyLibraryItem> set = (Set<MyLibraryItem>) obj;
                int viewDefault = ToolbarActionsView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(toolbarActionsView, "this$0");
                Intrinsics.checkNotNullExpressionValue(set, "items");
                // Sums the lengths of the files listed directly in each item's directory. For
                // example, two items with files of 1,000 and 500 bytes and one of 2,000 bytes give
                // 3,500.
                long totalSize = 0;
                for (MyLibraryItem item : set) {
                    File directory = item.getDirectory(true);
                    File[] files;
                    long dirSize = 0;
                    // A null directory, a failed listing (listFiles returns null) or an empty
                    // directory adds zero for that item.
                    if (!(directory == null || (files = directory.listFiles()) == null || files.length <= 0)) {
                        for (File file : files) {
                            dirSize = dirSize + file.length();
                        }
                    }
                    totalSize += dirSize;
                }


                int selectionSizeId = R.id.selection_size;
                TextView textView = (TextView) toolbarActionsView.findViewById(selectionSizeId);

                // An empty selection clears the label; otherwise it reads count, a slash and the
                // formatted size, so two items totalling 3,500 bytes give "2 / " followed by
                // Sizes.format(3500).
                String format = "";
                if (!set.isEmpty()) {
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = Integer.valueOf(set.size());
                    formatArgs[1] = Sizes.format(totalSize);
                    format = String.format("%d / %s", Arrays.copyOf(formatArgs, 2));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                }
                textView.setText(format);

                // Delete and lock apply to unlocked items, unlock to locked ones.
                boolean allLocked;
                // The labelled block lets the loop leave with false at the first unlocked item; if
                // the loop ends, or the set is empty, allLocked is true.
                checkAllLocked:
                {
                    if (!set.isEmpty()) {
                        for (MyLibraryItem item : set) {
                            if (!item.isLocked) {
                                allLocked = false;
                                break checkAllLocked;
                            }
                        }
                    }
                    allLocked = true;
                }
                // True when at least one selected item is unlocked: for one locked and one
                // unlocked item, allLocked is false, so enableDelete is true.
                boolean enableDelete = !allLocked;

                boolean noneLocked;
                // Mirrors the block above for locked items; noneLocked is also true for an empty
                // set, so an empty selection disables all three icons.
                checkNoneLocked:
                {
                    if (!set.isEmpty()) {
                        for (MyLibraryItem item : set) {
                            if (item.isLocked) {
                                noneLocked = false;
                                break checkNoneLocked;
                            }
                        }
                    }
                    noneLocked = true;
                }

                // True when at least one selected item is locked; it drives the unlock icon below.
                boolean enableLock = !noneLocked;


                // The disabled color comes from a color resource, while the enabled color is read
                // from the theme's colorTintPrimary attribute.
                int defArtIconsColor = androidx.core.content.ContextCompat.getColor(toolbarActionsView.getContext(), R.color.navigation_text_color_disabled);

                Context context = toolbarActionsView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                TypedValue typedValue = new TypedValue();
                // With resolveRefs set to true, an attribute that points at another resource is
                // followed, so data holds the final value.
                context.getTheme().resolveAttribute(R.attr.colorTintPrimary, typedValue, true);
                int dynArtIconsColor = typedValue.data;

                // The delete and lock icons share one color, chosen from enableDelete; SRC_IN
                // tints every opaque pixel with it.
                int lockColor = enableDelete ? dynArtIconsColor : defArtIconsColor;
                ((ImageView) toolbarActionsView.findViewById(R.id.delete)).setColorFilter(new PorterDuffColorFilter(lockColor, PorterDuff.Mode.SRC_IN));
                ((ImageView) toolbarActionsView.findViewById(R.id.lock)).setColorFilter(new PorterDuffColorFilter(lockColor, PorterDuff.Mode.SRC_IN));


                // The color filter only changes how the icons look; setEnabled is what turns their
                // clicks on or off.
                int deleteId = R.id.delete;
                ((ImageView) toolbarActionsView.findViewById(deleteId)).setEnabled(enableDelete);
                int lockId = R.id.lock;
                ((ImageView) toolbarActionsView.findViewById(lockId)).setEnabled(enableDelete);

                // The unlock icon gets its color and enabled state from enableLock alone.
                int unlockColor = enableLock ? dynArtIconsColor : defArtIconsColor;
                ((ImageView) toolbarActionsView.findViewById(R.id.unlock)).setColorFilter(new PorterDuffColorFilter(unlockColor, PorterDuff.Mode.SRC_IN));
                int unlockId = R.id.unlock;
                ((ImageView) toolbarActionsView.findViewById(unlockId)).setEnabled(enableLock);
                return;
            case 13:

                TextController textController = (TextController) this.target;

                String newText = (String) obj;
                Intrinsics.checkNotNullParameter(textController, "this$0");
                Intrinsics.checkNotNullExpressionValue(newText, "it");
                // The text is replaced outright; the non-null check above rejects a null string
                // first.
                textController.text = newText;
                return;
            case 14:

                NewsArchiveCalendarFragment archiveFragment = (NewsArchiveCalendarFragment) this.target;
                UserInfo info = (UserInfo) obj;
                Intrinsics.checkNotNullParameter(archiveFragment, "this$0");
                // getView returns null when the fragment has no view, before onCreateView or after
                // onDestroyView; the refresh is then skipped, and the emitted user info is never
                // read.
                View fragmentView = archiveFragment.getView();
                if (fragmentView != null) {
                    archiveFragment.updateView(fragmentView);
                }
                return;
            case 15:

                NewspaperDownloadProgress newspaperDownloadProgress = (NewspaperDownloadProgress) this.target;

                NewspaperDownloadProgress.State state = (NewspaperDownloadProgress.State) obj;
                Intrinsics.checkNotNullParameter(newspaperDownloadProgress, "$progress");
                // The emitted download state is applied as it is.
                newspaperDownloadProgress.setState(state, -1);
                return;
            case 17:
                SubscriptionChecker subscriptionChecker = (SubscriptionChecker) this.target;
                LoginEvent loginEvent = (LoginEvent) obj;
                SubscriptionChecker companion = SubscriptionChecker.INSTANCE;
                Intrinsics.checkNotNullParameter(subscriptionChecker, "this$0");
                // A subscription check runs only when the event and its service exist, the service
                // is signed in, the login has a result and the user settings are enabled;
                // otherwise the event is ignored.
                Service loginService = loginEvent != null ? loginEvent.service : null;
                if (((loginService != null && loginService.isSignedIn()) ? 1 : 0) != 0 && loginEvent.result != null && AppContext.get().getUserSettings().isEnabled()) {
                    subscriptionChecker.checkSubscription(loginService, subscriptionChecker.listener, DefaultAction.INSTANCE);
                }
                return;
            case 20:

                StatusPresenter statusPresenter = (StatusPresenter) this.target;

                LoginEvent statusLoginEvent = (LoginEvent) obj;
                Intrinsics.checkNotNullParameter(statusPresenter, "this$0");
                // The disposables are cleared before the service is swapped and update runs, so
                // work started by update for the new service is not cleared along with the old
                // work.
                statusPresenter.disposables.clear();
                // The event must be non-null, because its service is read without a check.
                statusPresenter.service = statusLoginEvent.service;
                statusPresenter.update();
                return;
            case 21:
                FeaturedContentViewModel featuredContentViewModel = (FeaturedContentViewModel) this.target;
                Throwable featuredError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(featuredContentViewModel, "this$0");
                Resource<List<FeaturedContent>> content = featuredContentViewModel.featuredContent;
                // A null message becomes empty text; the error resource is derived from the
                // current featured content rather than built from scratch.
                String message = featuredError.getMessage();
                if (message == null) {
                    message = "";
                }
                featuredContentViewModel.featuredContent = Resource.toError(content, message, false, null, false, 12, null);
                return;
            case 22:
                IssuesCache issuesCache = (IssuesCache) this.target;
                ServiceEventData serviceEventData = (ServiceEventData) obj;
                Intrinsics.checkNotNullParameter(issuesCache, "this$0");
                // Any service event reloads the cache; the event data is not read.
                issuesCache.reload();
                return;
            case 23:
                ContentSearchViewModel contentSearchViewModel = (ContentSearchViewModel) this.target;
                PublicationsSearchQuery publicationsSearchQuery = (PublicationsSearchQuery) obj;
                Intrinsics.checkNotNullParameter(contentSearchViewModel, "this$0");
                // Empty text cancels and resets the search. Otherwise a new search starts only if
                // the text or the sorting changed: a second "rain" query with the same sorting
                // does nothing.
                if (publicationsSearchQuery.getText().length() == 0) {
                    contentSearchViewModel.cancelSearch();
                    contentSearchViewModel.reset();
                } else if (!Intrinsics.areEqual(contentSearchViewModel.currentFilter.searchText, publicationsSearchQuery.getText()) || contentSearchViewModel.sorting != publicationsSearchQuery.getSorting()) {
                    SearchService.Sorting sorting = publicationsSearchQuery.getSorting();
                    Intrinsics.checkNotNullParameter(sorting, "<set-?>");
                    // Sorting is stored before the service lookup, so it is kept even when no
                    // service is found and no search runs.
                    contentSearchViewModel.sorting = sorting;
                    String text = publicationsSearchQuery.getText();
                    // Uses the filter's first service, or the default service when the filter has
                    // none; when neither exists no search is started.
                    Service searchService = !contentSearchViewModel.currentFilter.services.isEmpty() ? contentSearchViewModel.currentFilter.services.get(0) : AppContext.get().getServiceManager().getDefaultService();
                    if (searchService != null) {
                        // Working on a clone and then swapping it in leaves the previous filter
                        // object unchanged.
                        NewspaperFilter filter = contentSearchViewModel.currentFilter.clone();
                        filter.searchText = text;
                        filter.setService(searchService);
                        contentSearchViewModel.currentFilter = filter;
                        // The running search is cancelled before a new one starts.
                        contentSearchViewModel.cancelSearch();
                        MutableLiveData results = contentSearchViewModel.results;
                        Object current = results.getValue();
                        // results must already hold a value; the check throws if it is null, and
                        // the Loading state is derived from that current value.
                        Intrinsics.checkNotNull(current);
                        Resource.Loading loading = Resource.toLoading((Resource) current, null, false, 3, null);
                        contentSearchViewModel.results.setValue(loading);
                        if (text == null) {
                            text = "";
                        }
                        // Searches from offset 0 with the stored sorting; retry(3) resubscribes up
                        // to three times after an error, so up to four attempts, and the results
                        // are mapped against the new filter and delivered on the main thread.
                        io.reactivex.Single mapped = contentSearchViewModel.repository.search(searchService, text, 0, contentSearchViewModel.sorting).retry(3L).map(new ResultMapper(filter, contentSearchViewModel));
                        io.reactivex.Single observable = mapped.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        DispatchingConsumer onNext = new DispatchingConsumer(contentSearchViewModel, loading);
                        ErrorConsumer onError = new ErrorConsumer(contentSearchViewModel, loading, 1);
                        // The success and error consumers both get the same Loading instance, and
                        // the observer is kept so a later query or reset can cancel it.
                        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onNext, onError);
                        observable.subscribe(observer);
                        contentSearchViewModel.searchObserver = observer;
                    }
                }
                return;
            case 24:
                ArticleDialog articleDialog = (ArticleDialog) this.target;
                Boolean value = (Boolean) obj;
                Intrinsics.checkNotNullParameter(articleDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // The dialog is told the new state first; only a true value also reloads the
                // lateinit view model, which throws if it was never set.
                articleDialog.onStateChanged(value.booleanValue());
                if (value.booleanValue()) {

                    PublicationDetailsViewModel publicationDetailsViewModel = articleDialog.viewModel;
                    if (publicationDetailsViewModel != null) {
                        publicationDetailsViewModel.reload();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }

                return;
            case 26:
                ObjectRef onCompleteCallback = (ObjectRef) this.target;
                Resource result = (Resource) obj;
                Intrinsics.checkNotNullParameter(onCompleteCallback, "$onCompleteCallback");
                // Once the resource has finished, the callback runs at most once: the reference is
                // cleared afterwards, even when it already held null, so later finished values
                // invoke nothing.
                if (Dimens.isFinished(result)) {
                    kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) onCompleteCallback.element;
                    if (callback != null) {
                        callback.invoke();
                    }
                    onCompleteCallback.element = null;
                }
                return;
            case 27:

                PopupController popupController = (PopupController) this.target;

                SmartFlowController flowEvent = (SmartFlowController) obj;
                Intrinsics.checkNotNullParameter(popupController, "this$0");
                // With no current service nothing happens; otherwise the popup's filter switches
                // to that service and repeats the search with its existing text. The emitted
                // controller is not read.
                Service currentService = AppContext.get().getServiceManager().getCurrentService();
                if (currentService != null) {
                    popupController.state.filter.setService(currentService);
                    popupController.search(popupController.state.filter.searchText);
                }
                return;
            case 28:
                ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.target;
                Throwable searchError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(articleSearchViewModel, "this$0");
                searchError.printStackTrace();
                MutableLiveData booksData = articleSearchViewModel.books;
                // The user sees a localized server-contact message, not the throwable's text,
                // which is only printed.
                String errorText = articleSearchViewModel.localizationResolver.getString(R.string.error_contacting_server);
                booksData.setValue(new Resource.Error(errorText, true, null, false, 12));
                return;
            default:

                // Reached by kind 29 and by every kind that has no case above.
                RadioArticlesPresenter radioArticlesPresenter = (RadioArticlesPresenter) this.target;

                List radioArticles = (List) obj;
                Intrinsics.checkNotNullParameter(radioArticlesPresenter, "this$0");
                List articles = radioArticlesPresenter.articles;
                Intrinsics.checkNotNullExpressionValue(radioArticles, "radioArticles");
                // New articles are prepended and the current index moves by their number, so the
                // same article stays current: at index 10 with 3 incoming, the index becomes 13.
                articles.addAll(0, radioArticles);
                radioArticlesPresenter.index += radioArticles.size();
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Always casts the target to the payment options controller, whatever the dispatcher's
        // kind.
        PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.target;
        LoginEvent loginEvent = (LoginEvent) obj;

        Intrinsics.checkNotNullParameter(paymentOptionsController, "this$0");
        Intrinsics.checkNotNullParameter(loginEvent, "e");
        // Events pass when there is no issues response or it has no service. Otherwise their
        // service name must equal the response's: a response for service A passes events from A
        // and rejects events from B.
        GetIssuesResponse issuesResponse = paymentOptionsController.issuesResponse;
        String responseServiceName = null;
        if ((issuesResponse == null ? null : issuesResponse.service) != null) {
            // An event without a service has no name, so it does not match the response's service.
            String eventServiceName = loginEvent.service == null ? null : loginEvent.service.getName();
            GetIssuesResponse getIssuesResponse = paymentOptionsController.issuesResponse;
            if (getIssuesResponse != null) {
                Service service = getIssuesResponse.service;
                if (service != null) {
                    responseServiceName = service.getName();
                }
            }
            if (!Intrinsics.areEqual(eventServiceName, responseServiceName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPurchaseFinished(boolean success) {
        // Kinds 5 and 30 have their own branches; every other kind is treated as a purchase
        // request callback.
        switch (this.kind) {
            case 5:
                ArticleRequest articleRequest = (ArticleRequest) this.target;
                if (success) {
                    // On success the article is authorized, with request parameters built from the
                    // article and issue ids, and the LoginCallback continues with the result; on
                    // failure the article is delivered at once with success false.
                    articleRequest.authManager.authorize(new LoginCallback(articleRequest, success), articleRequest.paramsProvider.get().create(articleRequest.articleId, articleRequest.issueId));
                } else {
                    articleRequest.deliver(articleRequest.authManager, articleRequest.article, success, articleRequest.listener, articleRequest.options.value);
                }
                break;
            case 30:
                ((PaymentEvent.RequestArticle) this.target).getOnResult().invoke(success);
                break;
            default:
                // Forwards the purchase outcome unchanged to the request's onResult.
                PurchaseRequest.Callback callback = (PurchaseRequest.Callback) this.target;
                Intrinsics.checkNotNullParameter(callback, "$request");
                callback.onResult.invoke(success);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always casts the target to the hub controller, so only a kind 25 dispatcher can be set
        // as the refresh listener.
        PublicationsHubController publicationsHubController = (PublicationsHubController) this.target;

        Intrinsics.checkNotNullParameter(publicationsHubController, "this$0");
        // publicationsViewModel is lateinit: if it was never set, the refresh throws instead of
        // being skipped.
        PublicationsViewModel hubViewModel = publicationsHubController.publicationsViewModel;
        if (hubViewModel != null) {
            hubViewModel.refresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
            throw null;
        }
    }

    @Override
    public Object apply(Object from, Object to) {
        // Combines a pair of statuses into one, for example as an RxJava reducer, using the
        // merger's strategy: Overwrite keeps the first, Skip keeps the second.
        StatusMerger statusMerger = (StatusMerger) this.target;
        Status fromStatus = (Status) from;
        Status toStatus = (Status) to;
        Intrinsics.checkNotNullParameter(statusMerger, "this$0");
        Intrinsics.checkNotNullParameter(fromStatus, "fromStatus");
        Intrinsics.checkNotNullParameter(toStatus, "toStatus");
        switch (statusMerger.strategy) {
            case Overwrite:
                return fromStatus;
            case Skip:
                return toStatus;
            // Merge gives COMPLETED priority, then CANCELLED_OR_ABORTED, and otherwise keeps the
            // second status: COMPLETED with CANCELLED_OR_ABORTED gives COMPLETED.
            case Merge:
                if (!(fromStatus == Status.COMPLETED || toStatus == Status.COMPLETED)) {
                    if (!(fromStatus == Status.CANCELLED_OR_ABORTED || toStatus == Status.CANCELLED_OR_ABORTED)) {
                        return toStatus;
                    }
                    return Status.CANCELLED_OR_ABORTED;
                }
                return Status.COMPLETED;
            default:
                // Thrown for a strategy value that none of the three cases covers.
                throw new NoWhenBranchMatchedException();
        }
    }
}
