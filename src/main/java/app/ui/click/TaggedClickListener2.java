/*
 * Routes clicks from many unrelated screens through one View.OnClickListener type. Each
 * constructor binds a target object and an argument and fixes an integer kind. onClick switches on
 * that kind, casts both fields back to the types that constructor accepted, and runs the matching
 * action: forwarding to a listener, opening a controller or URL, toggling state, or showing a
 * popup. Instances hold no mutable state of their own. Anything they change lives on the target,
 * such as the tooltip on ReaderActivity or the selected plan id on SubscriptionPlansView.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.appboy.models.cards.ShortNewsCard;
import com.appboy.ui.widget.ShortNewsCardView;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.accounts.payment.view.SubscriptionPlansView;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;
import com.evsanor.dravino.android.publications.view.PublicationListItemView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.dravino.android.registration.Subscription;
import com.evsanor.dravino.android.search.HotSpotsAdapter;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.dravino.android.view.model.UserInfo;

import app.article.view.BaseController;
import app.article.view.DialogWrapperController;

import app.articles.Article;
import blocks.ArticleBlock;
import app.articles.TrackingEvent;

import app.callbacks.BooleanCallback;

import app.catalog2.SearchSuggestion;

import app.common.ActionPopupWindow;
import app.common.AutoTranslationLanguagePair;

import app.data.QueryHolder;

import app.dispatch.CatalogItemController;
import app.dispatch.PlanSelectionHandler;

import app.feed2.FeedController;

import app.filters.FilterButtonsClickListener;

import app.dravino.rx.DispatchAction;
import app.dravino.rx.GalleryController;

import app.handlers.TooltipActionHandler;

import app.home.ThemedListPopupWindow;

import feed.ArticleCard;
import feeditems.SeparatorItemData;

import app.injection.AppContext;

import app.cells.PublicationCell;

import app.keywords.KeywordsAdapter;

import app.listitems.ListItem;

import app.lists.ListItemsAdapter;

import app.navigation.NavBarSetup;

import account.NewsdigestActivity;

import offers.PurchaseOffer;

import app.ui.callbacks2.PaymentOptionsController;

import app.providers.ProviderSelectionController;

import adapters.BookCategoryAdapter;
import app.publications.hub.CategoryAdapter;

import app.reader.ReaderActivity;

import app.reading.listeners.FlowEventListener;

import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.tooltip.FeaturesTooltip;

import app.navigation.ActivityUtils;

import java.util.List;
import java.util.Objects;

import localstore.BannerItem;
import localstore.FilterButtonsAdapter;

public final class TaggedClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Each constructor assigns one fixed value from 0 to 28, and
     * every value has a case, so every instance runs exactly one branch.
     */
    public final int mKind;
    /**
     * Receiver of the action. Its runtime type must match the one the constructor for mKind
     * accepted, because onClick casts it without checking.
     */
    public final Object mTarget;
    /**
     * Payload bound at construction and cast back in onClick to the type that the constructor for
     * mKind accepted.
     */
    public final Object mArgument;

    public TaggedClickListener2(ShortNewsCardView target, ShortNewsCard card) {
        mKind = 0;
        mTarget = target;
        mArgument = card;
    }

    public TaggedClickListener2(GalleryController target, ImageView view) {
        mKind = 1;
        mTarget = target;
        mArgument = view;
    }

    public TaggedClickListener2(ProviderSelectionController target, PurchaseOffer offer) {
        mKind = 2;
        mTarget = target;
        mArgument = offer;
    }

    public TaggedClickListener2(SubscriptionPlansView target, Subscription subscription) {
        mKind = 3;
        mTarget = target;
        mArgument = subscription;
    }

    public TaggedClickListener2(CatalogItemController target, CatalogItem item) {
        mKind = 4;
        mTarget = target;
        mArgument = item;
    }

    /**
     * Shares its target type with the UserInfo overload below. The argument's static type picks
     * the kind: a SwitchCompat gives kind 5 (toggle the service), and a UserInfo gives kind 6
     * (manage the subscription).
     */
    public TaggedClickListener2(NewsdigestActivity target, SwitchCompat toggle) {
        mKind = 5;
        mTarget = target;
        mArgument = toggle;
    }

    public TaggedClickListener2(NewsdigestActivity target, UserInfo userInfo) {
        mKind = 6;
        mTarget = target;
        mArgument = userInfo;
    }

    public TaggedClickListener2(ReaderActivity target, View anchor) {
        mKind = 7;
        mTarget = target;
        mArgument = anchor;
    }

    public TaggedClickListener2(ActionPopupWindow.Listener target, ActionPopupWindow dialog) {
        mKind = 8;
        mTarget = target;
        mArgument = dialog;
    }

    public TaggedClickListener2(FilterButtonsAdapter target, BannerItem item) {
        mKind = 9;
        mTarget = target;
        mArgument = item;
    }

    public TaggedClickListener2(ListItemsAdapter target, ListItem item) {
        mKind = 10;
        mTarget = target;
        mArgument = item;
    }

    public TaggedClickListener2(NavBarSetup target, Router router) {
        mKind = 11;
        mTarget = target;
        mArgument = router;
    }

    public TaggedClickListener2(PaymentOptionsController target, BundleProduct item) {
        mKind = 12;
        mTarget = target;
        mArgument = item;
    }

    public TaggedClickListener2(BookCategoryAdapter target, BookCategory bookCategory) {
        mKind = 13;
        mTarget = target;
        mArgument = bookCategory;
    }

    public TaggedClickListener2(CategoryAdapter target, HubItem.Category category) {
        mKind = 14;
        mTarget = target;
        mArgument = category;
    }

    public TaggedClickListener2(SearchSuggestionsAdapter target, SearchSuggestion suggestion) {
        mKind = 15;
        mTarget = target;
        mArgument = suggestion;
    }

    public TaggedClickListener2(PublicationCell target, PublicationListItemView view) {
        mKind = 16;
        mTarget = target;
        mArgument = view;
    }

    public TaggedClickListener2(PublicationsListToolbar target, View anchor) {
        mKind = 17;
        mTarget = target;
        mArgument = anchor;
    }

    /**
     * Shares its target with the ArticleBlock overload below. An Article gives kind 18, which
     * emits a query for the article's source, and an ArticleBlock gives kind 19, which opens the
     * block.
     */
    public TaggedClickListener2(ArticleDetailsView target, Article story) {
        mKind = 18;
        mTarget = target;
        mArgument = story;
    }

    public TaggedClickListener2(ArticleDetailsView target, ArticleBlock story) {
        mKind = 19;
        mTarget = target;
        mArgument = story;
    }

    public TaggedClickListener2(KeywordsAdapter.Listener target, String keyword) {
        mKind = 20;
        mTarget = target;
        mArgument = keyword;
    }

    public TaggedClickListener2(FlowBlockListView target, NativeSmartFlow nativeSmartFlow) {
        mKind = 21;
        mTarget = target;
        mArgument = nativeSmartFlow;
    }

    /**
     * A FlowEventListener target gets kind 22 for a section separator and kind 23 for an article
     * card. Both forward to different callback methods on the same listener.
     */
    public TaggedClickListener2(FlowEventListener target, SeparatorItemData separator) {
        mKind = 22;
        mTarget = target;
        mArgument = separator;
    }

    public TaggedClickListener2(FlowEventListener target, ArticleCard card) {
        mKind = 23;
        mTarget = target;
        mArgument = card;
    }

    public TaggedClickListener2(RelatedStoriesView.StoriesAdapter target, Article currentStory) {
        mKind = 24;
        mTarget = target;
        mArgument = currentStory;
    }

    public TaggedClickListener2(FeedController.ViewHolder target, String title) {
        mKind = 25;
        mTarget = target;
        mArgument = title;
    }

    public TaggedClickListener2(HotSpotsAdapter target, HotSpotInfo info) {
        mKind = 26;
        mTarget = target;
        mArgument = info;
    }

    public TaggedClickListener2(BooleanCallback target, AutoTranslationLanguagePair argument) {
        mKind = 27;
        mTarget = target;
        mArgument = argument;
    }

    /**
     * Same target as the PublicationListItemView overload, which always opens with false. This
     * thumbnail variant works out whether to open the issue directly from config and the cell's
     * filter mode.
     */
    public TaggedClickListener2(PublicationCell target, ThumbnailView view) {
        mKind = 28;
        mTarget = target;
        mArgument = view;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the clicked view v only where the action needs it, such as an anchor for
        // a callback or the popup context. Otherwise it relies on what was bound at construction.
        switch (mKind) {
            case 0: ShortNewsCardView.b((ShortNewsCardView)mTarget, (ShortNewsCard)mArgument, v);break;
            case 1: {
                GalleryController controller = (GalleryController) mTarget;
                ImageView imageView = (ImageView) mArgument;
                // Logs the pause/restart event before toggling, so the event is recorded even if
                // togglePlayback throws.
                controller.analytics.logEvent(TrackingEvent.Category.imageGallery, "pauseReStart", controller.trackingSource, controller.trackingLabel, controller.trackingValue);
                controller.togglePlayback();
                Handler handler = imageView.getHandler();
                Runnable checkReadyRunnable = controller.checkReadyRunnable;
                // Fails loudly if the controller has not yet assigned its readiness runnable. The
                // playback toggle above has already run by then.
                if (checkReadyRunnable == null) {
                    throw new IllegalStateException("lateinit property checkReadyRunnable has not been initialized");
                }
                // Posting through the image view's handler queues the readiness check after the
                // current click handling, instead of running it inline.
                handler.post(checkReadyRunnable);
                break;
            }
            case 2: ((ProviderSelectionController) mTarget).selectProvider((PurchaseOffer) mArgument);break;
            case 3: {
                SubscriptionPlansView plansView = (SubscriptionPlansView) mTarget;
                Subscription subscription = (Subscription) mArgument;
                SubscriptionPlansView.Listener listener = plansView.listener;
                // With a listener attached, the click ends the flow immediately: the host finishes
                // and returns an intent that carries the chosen subscription under
                // "selected_subscription". With no listener, the selection stays inside the view.
                if (listener != null) {
                    PlanSelectionHandler selectionHandler = (PlanSelectionHandler) listener;
                    Intent intent = new Intent().putExtra("selected_subscription", subscription);
                    selectionHandler.host.finish(-1, intent);
                } else {
                    // Records the selection, then redraws every plan so exactly the matching id is
                    // marked. For example, with plans A and B and a click on B: A gets false and B
                    // gets true.
                    String selectedId = plansView.selectedSubscriptionId = subscription.id;
                    List<SubscriptionPlansView.PlanView> planViews = plansView.planViews;
                    if (planViews != null) {
                        for (SubscriptionPlansView.PlanView planView : planViews) {
                            plansView.updatePlanView(planView, planView.subscription.id.equals(selectedId));
                        }
                    }
                }
                break;
            }
            case 4: {
                CatalogItemController controller = (CatalogItemController) mTarget;
                CatalogItem item = (CatalogItem) mArgument;
                // Opens the catalog item on the dialog router, identified by its publication id
                // and issue id.
                controller.getPageController().openCatalogItem(controller.getDialogRouter(), item.publicationId, item.issueId);
                break;
            }
            case 5: {
                NewsdigestActivity activity = (NewsdigestActivity) mTarget;
                SwitchCompat toggle = (SwitchCompat) mArgument;
                Service service = activity.service;
                // Flips the disabled flag. The switch then mirrors the new state, checked meaning
                // enabled. Example: disabled was false, setDisabled(true) runs, and the switch
                // becomes unchecked.
                service.setDisabled(!service.disabled);
                toggle.setChecked(!activity.service.disabled);
                // Tells the shared services repository about the change after the local service
                // object has been updated.
                AppContext.getInstance().getServicesRepository().notifyChanged();
                break;
            }
            case 6: {
                NewsdigestActivity activity = (NewsdigestActivity) mTarget;
                UserInfo userInfo = (UserInfo) mArgument;
                String manageUrl = AppContext.getInstance().getConfig().subscription.manageUrl;
                // A configured manage URL takes priority and opens through the page controller.
                // The in-app dialog below is the path used only when that URL is empty.
                if (!manageUrl.isEmpty()) {
                    activity.getPageController().openUrl(activity.getActivityAsBase(), manageUrl);
                } else {
                    ActivityUtils pageController = activity.getPageController();
                    Router dialogRouter = activity.getDialogRouter();
                    Service service = activity.service;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("preferred_service", service);
                    bundle.putParcelable("user_info", userInfo);
                    // Request code that the created controller receives in its arguments. It
                    // travels with the preferred service and user info so the result can be
                    // matched back.
                    bundle.putInt("requestForResult", 20002);
                    BaseController controller = pageController.controllerFactory.createController(bundle);
                    DialogWrapperController wrapper = new DialogWrapperController(controller);
                    // 62 marks tag, change handlers, attached flag and index as defaults
                    RouterTransaction transaction = RouterTransaction.with(wrapper);
                    // The change handler from getChangeHandler(true) animates the push. The
                    // transaction is built even when there is no dialog router, but it is pushed
                    // only when one exists.
                    transaction.pushChangeHandler(pageController.getChangeHandler(true));
                    if (dialogRouter != null) {
                        dialogRouter.pushController(transaction);
                    }
                }
                break;
            }
            case 7: {
                ReaderActivity readerActivity = (ReaderActivity) mTarget;
                View anchor = (View) mArgument;
                // The tooltip needs an Activity, so it is resolved from the anchor view's context
                // rather than from the application context.
                Activity activity = ActivityUtils.getActivity(anchor.getContext());
                FeaturesTooltip shownTooltip = readerActivity.tooltip;
                // Dismisses and clears any tooltip already on screen first, so repeated clicks
                // never stack popups. At most one tooltip reference is kept on the activity.
                if (shownTooltip != null) {
                    shownTooltip.popupWindow.dismiss();
                    readerActivity.tooltip = null;
                }
                FeaturesTooltip tooltip = new FeaturesTooltip(activity);
                tooltip.actionListener = new TooltipActionHandler(readerActivity);
                tooltip.closeListener = new DispatchAction(readerActivity);
                tooltip.show();
                // Stored so the next click on this anchor can dismiss it through the branch above.
                readerActivity.tooltip = tooltip;
                break;
            }
            case 8: {
                ActionPopupWindow.Listener listener = (ActionPopupWindow.Listener) mTarget;
                ActionPopupWindow dialog = (ActionPopupWindow) mArgument;
                // Runs the action before dismissing, so the listener still sees the popup open
                // while it handles the action.
                listener.onAction();
                dialog.dismiss();
                break;
            }
            case 9: {
                FilterButtonsAdapter adapter = (FilterButtonsAdapter) mTarget;
                BannerItem item = (BannerItem) mArgument;
                FilterButtonsAdapter.OnItemClickListener itemClickListener = adapter.itemClickListener;
                if (itemClickListener != null) {
                    // Assumes the adapter's item listener is a FilterButtonsClickListener whose
                    // view is a FilterButtonsView. The casts throw otherwise. Both listener levels
                    // may be absent, and then the click is ignored.
                    FilterButtonsView filterButtonsView = (FilterButtonsView) ((FilterButtonsClickListener) itemClickListener).view;
                    FilterButtonsView.Listener listener = filterButtonsView.getListener();
                    if (listener != null) {
                        // Passes the clicked view along with the banner item, so the receiver can
                        // anchor UI to the exact button.
                        listener.onFilterClick(item, v);
                    }
                }
                break;
            }
            case 10: {
                ListItemsAdapter adapter = (ListItemsAdapter) mTarget;
                ListItem item = (ListItem) mArgument;
                ListItemsAdapter.Listener listener = adapter.listener;
                if (listener != null) {
                    // The bound item must be a ListItem.Entry. Only its value, not the wrapper,
                    // reaches the listener.
                    listener.onItemClick(((ListItem.Entry) item).value);
                }
                break;
            }
            case 11: {
                NavBarSetup navBarSetup = (NavBarSetup) mTarget;
                Router router = (Router) mArgument;
                ActivityUtils pageController = navBarSetup.pageController;
                // Asks the factory for the start screen's class. A null class means no start
                // screen is defined, and the click does nothing.
                Class controllerClass = pageController.controllerFactory.getStartControllerClass();
                if (controllerClass != null) {
                    pageController.showController(router, controllerClass);
                }
                break;
            }
            case 12: {
                PaymentOptionsController controller = (PaymentOptionsController) mTarget;
                BundleProduct product = (BundleProduct) mArgument;
                // A failing purchase is caught and its stack trace printed. The click never
                // propagates the exception, and no message reaches the user from this branch.
                try {
                    controller.purchaseBundle(product);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 13: {
                BookCategoryAdapter adapter = (BookCategoryAdapter) mTarget;
                BookCategory bookCategory = (BookCategory) mArgument;
                BookCategoryAdapter.BookCategoryCallback listener = adapter.listener;
                if (listener != null) {
                    // Sends the adapter's current filter along with the category, so the receiver
                    // keeps the active filter when it shows the category.
                    listener.onBookCategorySelected(bookCategory, adapter.filter);
                }
                break;
            }
            case 14: {
                CategoryAdapter adapter = (CategoryAdapter) mTarget;
                HubItem.Category category = (HubItem.Category) mArgument;
                CategoryAdapter.CategoryClickListener listener = adapter.listener;
                if (listener != null) {
                    // Unwraps the hub item to its underlying category before forwarding it with
                    // the adapter's filter.
                    listener.onCategoryClick(category.getCategory(), adapter.filter);
                }
                break;
            }
            case 15: {
                SearchSuggestionsAdapter adapter = (SearchSuggestionsAdapter) mTarget;
                SearchSuggestion suggestion = (SearchSuggestion) mArgument;
                SearchSuggestionsAdapter.Listener listener = adapter.listener;
                if (listener != null) {
                    // Forwards the suggestion's query text and whether the suggestion is a
                    // SearchSuggestion.Item.
                    listener.onSuggestionClick(((SearchSuggestion.Item) suggestion).getQuery(), suggestion instanceof SearchSuggestion.Item);
                }
                break;
            }
            case 16: {
                PublicationCell model = (PublicationCell) mTarget;
                PublicationListItemView itemView = (PublicationListItemView) mArgument;
                Context context = itemView.getContext();
                // The list row always opens with false. The thumbnail branch, kind 28, decides
                // this flag from config.
                model.onOpen(context, v, false);
                break;
            }
            case 17: {
                PublicationsListToolbar toolbar = (PublicationsListToolbar) mTarget;
                View anchor = (View) mArgument;
                // A new themed popup is built on every click, filled with the toolbar's menu
                // source as plain single-line items.
                ThemedListPopupWindow popup = ThemedListPopupWindow.create(toolbar.getContext());
                popup.setAdapter(new android.widget.ArrayAdapter<>(toolbar.getContext(), android.R.layout.simple_list_item_1, toolbar.menuSource));
                popup.setAnchorView(anchor);
                popup.show();
                // Kept on the toolbar so the popup currently shown can be reached from there
                // later.
                toolbar.popupWindow = popup;
                break;
            }
            // Wraps the article's source value in a QueryHolder and emits it on the view's action
            // stream, so subscribers react to the source.
            case 18: ((ArticleDetailsView)mTarget).actionsSubject.emit(QueryHolder.create(((Article)mArgument).source.getValue()));break;
            case 19: ((ArticleDetailsView)mTarget).openBlock((ArticleBlock) mArgument);break;
            case 20: {
                KeywordsAdapter.Listener listener = (KeywordsAdapter.Listener) mTarget;
                String keyword = (String) mArgument;
                // The target is cast without a check, so a null listener passed to the constructor
                // reaches here. In that case the click is ignored.
                if (listener != null) {
                    listener.onKeywordClick(keyword);
                }
                break;
            }
            case 21: {
                FlowBlockListView listView = (FlowBlockListView) mTarget;
                NativeSmartFlow nativeSmartFlow = (NativeSmartFlow) mArgument;
                Router dialogRouter = nativeSmartFlow.dialogRouter;
                // Prefers the flow's dialog router. When it is null, the router is resolved from
                // the list view's context, so home is always shown on some router.
                Router router = dialogRouter == null ? ActivityUtils.getRouter(listView.getContext()) : dialogRouter;
                AppContext.getInstance().getNavigationController().showHome(router);
                break;
            }
            // Forwards only the separator's key, not the separator object.
            case 22: ((FlowEventListener) mTarget).onSectionClick(((SeparatorItemData) mArgument).key);break;
            case 23: {
                FlowEventListener listener = (FlowEventListener) mTarget;
                ArticleCard card = (ArticleCard) mArgument;
                Article article = card.article;
                // Passes the article with its own display mode, so the listener can choose the
                // right presentation without reading the card.
                listener.onArticleClick(article, article.displayMode);
                break;
            }
            // Forwards the clicked view too, so the adapter can use it for the story transition or
            // anchoring.
            case 24: ((RelatedStoriesView.StoriesAdapter)mTarget).onStoryClick((Article) mArgument, v);break;
            case 25: {
                FeedController.ViewHolder holder = (FeedController.ViewHolder) mTarget;
                String title = (String) mArgument;
                // Hides the loading indicator (8 is View.GONE) and shows the title parsed as HTML
                // in the description view.
                holder.loadingView.setVisibility(8);
                holder.descriptionView.setText(Html.fromHtml(title));
                break;
            }
            case 26: Objects.requireNonNull(((HotSpotsAdapter) mTarget).listener);break;
            // The callback receives the language pair bound at construction.
            case 27: ((BooleanCallback)mTarget).invoke((AutoTranslationLanguagePair) mArgument);break;
            case 28: {
                PublicationCell model = (PublicationCell) mTarget;
                ThumbnailView thumbnailView = (ThumbnailView) mArgument;
                boolean openDirectly = true;
                // When config opens issues directly, the flag stays true regardless of the filter.
                // Otherwise only the Recently and Downloaded filter modes keep it true. Example:
                // config false with mode Downloaded gives true, and config false with any other
                // mode gives false.
                if (!AppContext.getInstance().getConfig().publications.openIssueDirectly) {
                    NewspaperFilter.Type mode = model.filterMode;
                    if (mode != NewspaperFilter.Type.Recently && mode != NewspaperFilter.Type.Downloaded) {
                        openDirectly = false;
                    }
                }
                Context context = thumbnailView.getContext();
                // The resolved flag goes to the same onOpen that the list-row branch calls, using
                // the thumbnail's context.
                model.onOpen(context, v, openDirectly);
                break;
            }
        }
    }
}
