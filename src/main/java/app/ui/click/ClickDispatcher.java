/*
 * Routes a click to one of thirty actions, chosen by the integer each constructor stores. The two
 * constructor arguments are kept as untyped fields and cast back in the matching switch branch.
 * Each constructor pairs one id with one pair of argument types, and the fields are final, so a
 * branch's casts line up with what its constructor accepted. The branches check login input, dial
 * numbers and open dialogs, popups and issues. Others toggle a setting with a server call, pass
 * selections on to listeners and reset search fields, and every branch returns when its work is
 * done.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.ui.widget.CaptionedImageCardView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.iap.IapProduct;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.dravino.android.publications.model.Region;
import com.evsanor.dravino.android.publications.view.PublicationListItemView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.dravino.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.dravino.android.search.SearchFragment;
import search.SearchPresenter;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.dravino.android.view.CalendarView;
import com.evsanor.dravino.android.view.SearchView;
import com.evsanor.dravino.android.view.model.UserInfo;

import app.cells.PublicationCell;

import librarymodel.IssueViewModel;
import toolbar.ToolbarModel;

import account.NewsdigestActivity;
import digest.NewsdigestConsumer;
import digest.ReadingController;

import popup.ContentBlock;
import popup.PopupController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import issues.IssueFragment;
import screens.LibraryFragment;

import app.reading.listeners.FlowEventListener;

import textfield.TextFieldUtils;

import app.article.view.BaseController;
import app.article.view.DialogWrapperController;

import app.callbacks4.AccountApi;
import app.callbacks4.SocialProfileRequests;

import dialog.ConfirmDialog;

import login.CancelListener;
import login.LoginFragment;

import io.reactivex.Single;

import app.publications.hub.BannersAdapter;
import hub.CountryFilterView;
import hub.SmartFlowListener;

import app.callbacks5.TaggedCallback;
import dialer.DialerController;
import app.navigation.ActivityUtils;
import app.dispatch.ActionHandler;
import articles.ArticleAdapter;
import app.articles.Article;
import devices.DeviceCallback;
import devicemodel.Device;
import navbar.NavBarBase;
import app.navigation.NavBarSetup;
import bundlelist.BundleAdapter;
import deletion.DeleteCallback;
import app.callback.BoundCallback;
import app.callback.DismissClickListener;
import app.home.ThemedListPopupWindow;
import menu.ItemAdapter;
import menu.ItemListAdapter;
import app.events.DispatchingCallback;
import app.injection.AppContext;
import app.ui.Dimens;
import app.ui.callbacks2.PaymentOptionsController;
import payment.PaymentViewModel;
import app.permissions.PermissionUtils;
import analytics.AnalyticsTracker;
import app.catalog2.CountryInfo;
import social.FollowState;
import pageset.PageSet;
import publication.PublicationItem;
import viewholders.PublicationViewHolder;
import app.content.DispatchingConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import lambdas.ClickAction;

/**
 * Click listener that runs one of several handlers, chosen by {@link #id},
 * on the two objects it was created with.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; each constructor writes one fixed value from 0 to 29,
     * and 29 has no case label, so it is handled by the default branch.
     */
    public final int id;
    /**
     * First object of the pair, typed by the constructor that set the id; onClick casts it back to
     * that type without an instanceof check.
     */
    public final Object first;
    /**
     * Second object of the pair; depending on the id it can be a view, a model, a listener or a
     * plain value such as a String profile id, a Region or a calendar view type.
     */
    public final Object second;

    /**
     * Reads id into a local and switches on it; the clicked view passed in is used only by some
     * branches (0, 1, 10, 18, 23, 27), while the rest work only on first and second.
     */
    @Override
    public final void onClick(View view) {
        int handlerId = id;
        // Consulted only by branch 27: it starts true and is turned false there for filtered lists
        // when issues are not opened directly.
        boolean showAll = true;
        switch (handlerId) {
            case 0:
                CaptionedImageCardView.b((CaptionedImageCardView) first, (CaptionedImageCard) second, view);
                return;
            case 1:
                {
                    LoginFragment fragment = (LoginFragment) first;
                    View rootView = (View) second;
                    // Reads the entered username through TextFieldUtils from the fragment's
                    // username layout.
                    String username = TextFieldUtils.getText(fragment.usernameLayout, null, 1);
                    // Non-empty input opens a confirmation dialog; empty or null input
                    // (TextUtils.isEmpty covers both) marks the field with an error instead.
                    if (!TextUtils.isEmpty(username)) {
                        TextInputLayout layout = fragment.usernameLayout;
                        // When the layout reference is null, the non-empty path does nothing at
                        // all, and the empty path further down does the same.
                        if (layout != null) {
                            // Clears any earlier error on the field before the confirmation is
                            // shown.
                            fragment.setLayoutError(layout, null);
                            ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity());
                            // Confirming hands the fragment, the root view and the username to
                            // TaggedCallback; cancelling goes to CancelListener built with the
                            // fragment and 1.
                            confirmDialog.confirmAction = new TaggedCallback(fragment, rootView, username);
                            confirmDialog.cancelAction = new CancelListener(fragment, 1);
                            confirmDialog.show();
                        }
                    } else {
                        TextInputLayout layout = fragment.usernameLayout;
                        if (layout != null) {
                            // The error text is resolved through the clicked view's context, then
                            // focus is moved to the field so the user can type straight away.
                            fragment.setLayoutError(layout, view.getContext().getString(R.string.error_empty_username));
                            // Reads the same field again for focus; it is typed as LinearLayout
                            // here, which TextInputLayout extends.
                            LinearLayout focusLayout = fragment.usernameLayout;
                            if (focusLayout != null) {
                                focusLayout.requestFocus();
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    TextView phoneView = (TextView) first;
                    Controller controller = (DialerController) second;
                    // Builds an ACTION_DIAL intent whose tel URI is built from the shown text,
                    // e.g. the text 555-0100 becomes tel:555-0100. DIAL opens the dialer prefilled
                    // and does not place the call.
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.fromParts("tel", phoneView.getText().toString(), null));
                    try {
                        // The intent is started only when the controller currently has an
                        // activity; otherwise the click does nothing.
                        Activity activity = controller.getActivity();
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    } catch (Exception ignored) {
                        // No dialer available; the click is ignored.
                    }
                    return;
                }
            case 3:
                {
                    NewsdigestActivity digestActivity = (NewsdigestActivity) first;
                    UserInfo userInfo = (UserInfo) second;
                    // Only a logged-in service opens the dialog; for a logged-out one the click
                    // has no effect.
                    if (digestActivity.service.isLoggedIn()) {
                        ActivityUtils pageController = digestActivity.getPageController();
                        Router dialogRouter = digestActivity.getDialogRouter();
                        long serviceId = digestActivity.service.id;
                        // Arguments for the built controller: the current service id under
                        // preferred_service, the user info, and 20002 under requestForResult.
                        Bundle bundle = new Bundle();
                        bundle.putLong("preferred_service", serviceId);
                        bundle.putParcelable("user_info", userInfo);
                        bundle.putInt("requestForResult", 20002);
                        // The page controller's navigation builds a controller from the bundle,
                        // and DialogWrapperController wraps it so it is pushed as a dialog.
                        BaseController controller = pageController.navigation.createController(bundle);
                        DialogWrapperController dialogController = new DialogWrapperController(controller);
                        // Without a dialog router the wrapped controller is built but never shown.
                        if (dialogRouter != null) {
                            RouterTransaction transaction = RouterTransaction.with(dialogController);
                            // The push change handler comes from the page controller's
                            // createTransaction(true).
                            transaction.pushChangeHandler(pageController.createTransaction(true));
                            dialogRouter.pushController(transaction);
                        }
                    }
                    return;
                }
            case 4:
                {
                    NewsdigestActivity digestActivity = (NewsdigestActivity) first;
                    SettingsCheckBoxView checkBoxView = (SettingsCheckBoxView) second;
                    // XOR with true flips the flag, so false becomes true and true becomes false.
                    // The checkbox shows the new value at once, before the server answers.
                    digestActivity.notificationsEnabled ^= true;
                    checkBoxView.getCheckBox().setChecked(digestActivity.notificationsEnabled);
                    // Sends the new notification flag together with the unchanged push flag.
                    // Results arrive on the main thread: success goes to NewsdigestConsumer and
                    // errors to ActionHandler, which gets the checkbox. The subscription is kept
                    // in the activity's disposables.
                    digestActivity.disposables.add(AccountApi.updateNotificationSettings(digestActivity.service, digestActivity.notificationsEnabled, digestActivity.pushEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(new NewsdigestConsumer(digestActivity, 1), new ActionHandler(digestActivity, checkBoxView)));
                    return;
                }
            case 5:
                {
                    // The parent controller is cast to ReadingController.ServiceListener and
                    // receives the chosen service, so the reading controller's parent must
                    // implement that interface.
                    Controller controller = (ReadingController) first;
                    Service service = (Service) second;
                    ((ReadingController.ServiceListener) controller.getParentController()).onServiceSelected(service);
                    return;
                }
            case 6:
                {
                    ArticleAdapter adapter = (ArticleAdapter) first;
                    Article item = (Article) second;
                    ArticleAdapter.ArticleClickListener clickListener = adapter.clickListener;
                    // Clicks that arrive before the adapter has a listener are ignored.
                    if (clickListener != null) {
                        clickListener.onArticleClick(item);
                    }
                    return;
                }
            case 7:
                {
                    DeviceCallback callback = (DeviceCallback) first;
                    Device device = (Device) second;
                    // Forwards the device's name, id and type, in that order, to the handler held
                    // by the callback.
                    callback.handler.onDeviceSelected(device.name, device.id, device.type);
                    return;
                }
            case 8:
                {
                    NavBarBase navBar = (NavBarSetup) first;
                    Router router = (Router) second;
                    // Selects the tab belonging to the router bound into this click.
                    navBar.navigation.selectTab(router);
                    return;
                }
            case 9:
                {
                    BundleAdapter adapter = (BundleAdapter) first;
                    com.evsanor.dravino.android.core.catalog.bundles.Bundle bundle = (com.evsanor.dravino.android.core.catalog.bundles.Bundle) second;
                    BundleAdapter.BundleListener listener = adapter.listener;
                    // Ignored when the adapter has no listener.
                    if (listener != null) {
                        listener.onBundleSelected(bundle);
                    }
                    return;
                }
            case 10:
                {
                    PublicationCell model = (PublicationCell) first;
                    FrameLayout thumbnailView = (OrderThumbnailView) second;
                    Context context = thumbnailView.getContext();
                    // Opens the publication with the thumbnail's context and the clicked view,
                    // passing true as the last argument; branch 18 does the same for list items,
                    // and branch 27 computes that argument.
                    model.onOpen(context, view, true);
                    return;
                }
            case 11:
                {
                    FrameLayout actionsView = (ToolbarActionsView) first;
                    ToolbarModel model = (ToolbarModel) second;
                    // Confirmation dialog in the info alert theme; yes hands the toolbar model to
                    // DeleteCallback, and no uses the shared DismissClickListener instance.
                    AlertDialog.Builder builder = new AlertDialog.Builder(actionsView.getContext(),
                            R.style.Theme_Dravino_Info_Dialog_Alert);
                    builder.setTitle(R.string.confirmation);
                    builder.setMessage(R.string.dlg_confirm_delete_my_library_selected_items);
                    builder.setPositiveButton(R.string.btn_yes, new DeleteCallback(model));
                    builder.setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE);
                    builder.show();
                    return;
                }
            case 12:
                {
                    View anchor = (View) first;
                    LibraryFragment owner = (LibraryFragment) second;
                    // Builds a two-item popup menu, an edit entry and a cleanup entry, with both
                    // entries drawn using the light list item layout.
                    ThemedListPopupWindow popupWindow = ThemedListPopupWindow.create(anchor.getContext());
                    ArrayList<ItemAdapter> items = new ArrayList<>();
                    // The edit entry gets a BoundCallback holding the popup window and the owning
                    // fragment.
                    ItemAdapter editItem = new ItemAdapter(0, R.drawable.i_edit_dark, anchor.getContext().getString(R.string.edit), null,
                            new BoundCallback(popupWindow, owner));
                    editItem.layoutRes = R.layout.menu_list_item_light;
                    items.add(editItem);
                    // The cleanup entry takes an extra false argument and a DispatchingCallback
                    // over the same popup and fragment.
                    ItemAdapter cleanupItem = new ItemAdapter(0, R.drawable.am_removeissues,
                            anchor.getContext().getString(R.string.pref_cleanup), null, false, new DispatchingCallback(popupWindow, owner));
                    // The subtitle reflects the cleanup setting: -1 maps to the cleanup_never
                    // text, and any other value is formatted into keep_back_issues, e.g. 7 becomes
                    // that string with 7 filled in.
                    int cleanupDays = AppContext.getInstance().getSettings().getCleanupDays();
                    cleanupItem.subtitle = cleanupDays == -1 ? anchor.getContext().getString(R.string.cleanup_never)
                            : anchor.getContext().getString(R.string.keep_back_issues, Integer.valueOf(cleanupDays));
                    cleanupItem.layoutRes = R.layout.menu_list_item_light;
                    items.add(cleanupItem);
                    popupWindow.setAdapter(new ItemListAdapter(anchor.getContext(), items));
                    // Anchors to the view with id menu found under the clicked anchor;
                    // View.findViewById also returns the anchor itself if it carries that id.
                    popupWindow.setAnchorView(anchor.findViewById(R.id.menu));
                    // The popup keeps its own width (ThemedListPopupWindow: the display's, at most 320 dp).
                    popupWindow.show();
                    return;
                }
            case 13:
                {
                    IssueFragment fragment = (IssueFragment) first;
                    IssueViewModel viewModel = (IssueViewModel) second;
                    ActivityUtils navigation = AppContext.getInstance().getNavigation();
                    // The router is looked up from the fragment's activity, and the publication id
                    // from the view model's issue.
                    Router router = ActivityUtils.ActivityFinder.getRouter(fragment.getActivity());
                    String publicationId = viewModel.getIssue().publicationId;
                    String cid = fragment.cid;
                    // Formats the fragment's issue date as yyyyMMdd with Locale.US, so the digits
                    // come out the same whatever the device locale.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    Date issueDate = fragment.issueDate;
                    String date = format.format(issueDate);
                    Service service = AppContext.getInstance().getSession().getCurrentService();
                    // Builds the issue URL from publication id, cid, formatted date and the
                    // current service's name, with false as the last flag, then navigates the
                    // router to it.
                    navigation.navigateTo(router, navigation.buildIssueUrl(publicationId, cid, date, service.getServiceName(), false), -1);
                    return;
                }
            case 14:
                {
                    PaymentOptionsController controller = (PaymentOptionsController) first;
                    IapProduct product = (IapProduct) second;
                    // requireActivity throws when no activity is attached; that and any exception
                    // from starting the purchase are printed, and the click then has no further
                    // effect.
                    try {
                        PaymentViewModel paymentViewModel = controller.paymentViewModel;
                        Activity activity = controller.requireActivity();
                        paymentViewModel.startPurchase(activity, product, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 15:
                {
                    ViewGroup parent = (ViewGroup) first;
                    BannersAdapter adapter = (BannersAdapter) second;
                    Activity activity = ActivityUtils.ActivityFinder.findActivity(parent.getContext());
                    // Asks for fine location permission on the activity found from the parent's
                    // context. Then it records the hot-spot banner's Proceed action in the
                    // Publications section.
                    PermissionUtils.requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
                    adapter.tracker.trackBanner(AnalyticsTracker.BannerType.HotSpotServices, AnalyticsTracker.BannerAction.Proceed, AnalyticsTracker.BannerSection.Publications);
                    return;
                }
            case 16:
                {
                    CountryFilterView filterView = (CountryFilterView) first;
                    CountryInfo country = (CountryInfo) second;
                    CountryFilterView.NewspaperFilterCallback callback = filterView.callback;
                    if (callback != null) {
                        // Passes the selected country along with the view's current country code;
                        // ignored when no callback is set.
                        callback.onCountrySelected(country, filterView.countryCode);
                    }
                    return;
                }
            case 17:
                {
                    SmartFlowListener flowListener = (SmartFlowListener) first;
                    Region region = (Region) second;
                    SmartFlowListener.RegionListener regionListener = flowListener.regionListener;
                    // Ignored when no region listener is set.
                    if (regionListener != null) {
                        regionListener.onRegionSelected(region);
                    }
                    return;
                }
            case 18:
                {
                    PublicationCell model = (PublicationCell) first;
                    FrameLayout itemView = (PublicationListItemView) second;
                    // Same as branch 10, but the context comes from the list item view.
                    Context context = itemView.getContext();
                    model.onOpen(context, view, true);
                    return;
                }
            case 19:
                {
                    ArticleDetailsView detailsView = (ArticleDetailsView) first;
                    ContentBlock block = (ContentBlock) second;
                    // The content block is cast to PopupController to reach its article, so only
                    // blocks of that type can be bound here.
                    detailsView.showArticle(((PopupController) block).article);
                    return;
                }
            case 20:
                {
                    ArticleDetailsView detailsView = (ArticleDetailsView) first;
                    String profileId = (String) second;
                    FollowState followState = detailsView.followState;
                    // Without a follow state the click is ignored entirely, and no request is
                    // sent.
                    if (followState != null) {
                        // Sends unfollow while following and follow otherwise; subscribe() with no
                        // arguments starts the request and drops its result.
                        if (followState.following) {
                            SocialProfileRequests.getProfileItem(detailsView.service, profileId, "unfollow").subscribe();
                        } else {
                            SocialProfileRequests.getProfileItem(detailsView.service, profileId, "follow").subscribe();
                        }
                        // The local state flips right away without waiting for the request, and
                        // the button is redrawn from it.
                        FollowState currentState = detailsView.followState;
                        currentState.following = !currentState.following;
                        detailsView.refreshFollowButton();
                    }
                    return;
                }
            case 21:
                {
                    ArticleDetailsView.ArticleListener listener = (ArticleDetailsView.ArticleListener) first;
                    ArticlesView articlesView = (ArticlesView) second;
                    // Forwards whichever article the articles view is showing at the moment of the
                    // click.
                    listener.onArticleSelected(articlesView.getCurrentArticle());
                    return;
                }
            case 22:
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) first;
                    EditText editText = (EditText) second;
                    // Hides the keyboard for the field's window only when a manager was supplied;
                    // the text is cleared and focus dropped either way.
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setText("");
                    editText.clearFocus();
                    return;
                }
            case 23:
                {
                    View.OnClickListener listener = (View.OnClickListener) first;
                    CategoryView categoryView = (CategoryView) second;
                    // Runs the wrapped listener first, if there is one, with the same clicked
                    // view.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    // Then removes the section's id from both the expanded and the collapsed sets
                    // of the shared state, so this section ends up in neither.
                    categoryView.state.expanded.remove(categoryView.getSection().id);
                    categoryView.state.collapsed.remove(categoryView.getSection().id);
                    return;
                }
            case 24:
                {
                    PageSet pageSet = (PageSet) first;
                    FlowEventListener listener = (FlowEventListener) second;
                    try {
                        // Uses only the first page of the set. The NewspaperInfo gets that item's
                        // id, its date text parsed with PublicationItem.DATE_FORMAT, and its name
                        // as the title.
                        PublicationItem item = (PublicationItem) ((List) pageSet.pages).get(0);
                        NewspaperInfo info = new NewspaperInfo();
                        info.id = item.id;
                        info.date = PublicationItem.DATE_FORMAT.parse(item.dateText);
                        info.title = item.name;
                        listener.onNewspaperSelected(info, true);
                    } catch (Exception ignored) {
                        // Missing pages or an unparsable date leave the click without effect.
                    }
                    return;
                }
            case 25:
                {
                    NewspaperListView.NewspaperAdapter adapter = (NewspaperListView.NewspaperAdapter) first;
                    RecyclerView.ViewHolder holder = (PublicationViewHolder) second;
                    NewspaperInfo info = new NewspaperInfo();
                    // getAdapterPosition gives the holder's current position, so the item matches
                    // even after the list has shifted; RecyclerView reports NO_POSITION (-1) for a
                    // holder no longer bound. Unlike branch 24, no title is set.
                    CatalogItem item = adapter.items.get(holder.getAdapterPosition());
                    info.id = item.id;
                    info.date = item.date;
                    FlowEventListener listener = adapter.listView.listener;
                    // The listener comes from the list view that owns the adapter; without one the
                    // built info is dropped.
                    if (listener != null) {
                        listener.onNewspaperSelected(info, true);
                    }
                    return;
                }
            case 26:
                {
                    SearchFragment fragment = (SearchFragment) first;
                    CatalogItem item = (CatalogItem) second;
                    // Clears the search bar, then records the item's title for the presenter's
                    // screen name under the key title.
                    fragment.presenter.searchBar.clear();
                    SearchPresenter presenter = fragment.presenter;
                    AppContext.getInstance().analytics.track(ActivityUtils.toScreenName(presenter.getScreen()), "title", item.getTitle());
                    // Fetches the full catalog item by id and observes it on the main thread.
                    // DispatchingConsumer receives the presenter and the clicked item, and errors
                    // go to RxJava's ON_ERROR_MISSING consumer.
                    Single request = AppContext.getInstance().getCatalogService().getItem(item.id).observeOn(AndroidSchedulers.mainThread());
                    DispatchingConsumer onSuccess = new DispatchingConsumer(presenter, item);
                    Consumer onError = Functions.ON_ERROR_MISSING;
                    request.subscribe(new ConsumerSingleObserver<>(onSuccess, onError));
                    return;
                }
            case 27:
                {
                    PublicationCell model = (PublicationCell) first;
                    ThumbnailView thumbnailView = (ThumbnailView) second;
                    // With openIssueDirectly unset, showAll stays true only for the Recently and
                    // Downloaded filters, and any other filter value sets it false; with it set,
                    // showAll stays true.
                    if (!AppContext.getInstance().getConfig().publications.openIssueDirectly) {
                        NewspaperFilter.Type filter = model.filterMode;
                        if (filter != NewspaperFilter.Type.Recently && filter != NewspaperFilter.Type.Downloaded) {
                            showAll = false;
                        }
                    }
                    Context context = thumbnailView.getContext();
                    model.onOpen(context, view, showAll);
                    // After opening, the thumbnail is bound again to the same model.
                    thumbnailView.bind(model);
                    return;
                }
            case 28:
                {
                    CalendarView calendarView = (CalendarView) first;
                    CalendarView.ViewType viewType = (CalendarView.ViewType) second;
                    // Switches the calendar to the view type bound at construction, passing 1 as
                    // the second argument.
                    calendarView.setViewType(viewType, 1);
                    return;
                }
            default:
                {
                    // Reached by id 29: resets the search view through resetState$default with
                    // false and 1, empties the text, then invokes the bound action.
                    SearchView searchView = (SearchView) first;
                    ClickAction clickListener = (ClickAction) second;
                    SearchView.resetState$default(searchView, false, 1);
                    searchView.getSearchEditText().setText("");
                    clickListener.invoke();
                    return;
                }
        }
    }

    /**
     * Each constructor pins one id to one pair of argument types. Overloads are chosen by the
     * static types at the call site, so an ArticleDetailsView with a String picks id 20, while the
     * same view with a ContentBlock picks id 19.
     */
    public ClickDispatcher(View.OnClickListener listener, CategoryView categoryView) {
        id = 23;
        first = listener;
        second = categoryView;
    }

    /**
     * Id 12: the anchor must contain, or itself be, the view with id menu that branch 12 anchors
     * the popup to.
     */
    public ClickDispatcher(View anchor, LibraryFragment owner) {
        id = 12;
        first = anchor;
        second = owner;
    }

    public ClickDispatcher(ViewGroup parent, BannersAdapter adapter) {
        id = 15;
        first = parent;
        second = adapter;
    }

    /**
     * Id 22: a null manager is allowed, since branch 22 checks it, but the edit text must not be
     * null.
     */
    public ClickDispatcher(InputMethodManager inputMethodManager, EditText editText) {
        id = 22;
        first = inputMethodManager;
        second = editText;
    }

    /**
     * Id 2: only the phone text view's current text is read when the click happens.
     */
    public ClickDispatcher(TextView phoneView, DialerController controller) {
        id = 2;
        first = phoneView;
        second = controller;
    }

    public ClickDispatcher(CaptionedImageCardView cardView, CaptionedImageCard card) {
        id = 0;
        first = cardView;
        second = card;
    }

    public ClickDispatcher(ToolbarActionsView actionsView, ToolbarModel model) {
        id = 11;
        first = actionsView;
        second = model;
    }

    public ClickDispatcher(ArticleDetailsView.ArticleListener listener, ArticlesView articlesView) {
        id = 21;
        first = listener;
        second = articlesView;
    }

    public ClickDispatcher(ArticleDetailsView detailsView, ContentBlock block) {
        id = 19;
        first = detailsView;
        second = block;
    }

    /**
     * Id 20: the profile id is passed unchanged to the follow or unfollow request.
     */
    public ClickDispatcher(ArticleDetailsView detailsView, String profileId) {
        id = 20;
        first = detailsView;
        second = profileId;
    }

    /**
     * Id 25: the holder is read for its position at click time, not at construction.
     */
    public ClickDispatcher(NewspaperListView.NewspaperAdapter adapter, PublicationViewHolder holder) {
        id = 25;
        first = adapter;
        second = holder;
    }

    public ClickDispatcher(SearchFragment fragment, CatalogItem item) {
        id = 26;
        first = fragment;
        second = item;
    }

    public ClickDispatcher(CalendarView calendarView, CalendarView.ViewType viewType) {
        id = 28;
        first = calendarView;
        second = viewType;
    }

    /**
     * Id 29 has no case label of its own; onClick handles it in the default branch.
     */
    public ClickDispatcher(SearchView searchView, ClickAction clickListener) {
        id = 29;
        first = searchView;
        second = clickListener;
    }

    public ClickDispatcher(ArticleAdapter adapter, Article item) {
        id = 6;
        first = adapter;
        second = item;
    }

    /**
     * A PublicationCell pairs with three view types: OrderThumbnailView gives id 10,
     * PublicationListItemView id 18 and ThumbnailView id 27.
     */
    public ClickDispatcher(PublicationCell model, OrderThumbnailView thumbnailView) {
        id = 10;
        first = model;
        second = thumbnailView;
    }

    public ClickDispatcher(PublicationCell model, PublicationListItemView itemView) {
        id = 18;
        first = model;
        second = itemView;
    }

    public ClickDispatcher(PublicationCell model, ThumbnailView thumbnailView) {
        id = 27;
        first = model;
        second = thumbnailView;
    }

    /**
     * Two NewsdigestActivity overloads: a SettingsCheckBoxView selects the notification toggle (id
     * 4), a UserInfo the dialog push (id 3).
     */
    public ClickDispatcher(NewsdigestActivity digestActivity, SettingsCheckBoxView checkBoxView) {
        id = 4;
        first = digestActivity;
        second = checkBoxView;
    }

    public ClickDispatcher(NewsdigestActivity digestActivity, UserInfo userInfo) {
        id = 3;
        first = digestActivity;
        second = userInfo;
    }

    /**
     * Id 5: the controller's parent is resolved only when the click happens, not here.
     */
    public ClickDispatcher(ReadingController controller, Service service) {
        id = 5;
        first = controller;
        second = service;
    }

    public ClickDispatcher(DeviceCallback callback, Device device) {
        id = 7;
        first = callback;
        second = device;
    }

    /**
     * Id 13: the fragment's cid and issue date are read at click time, so later changes to them
     * are seen.
     */
    public ClickDispatcher(IssueFragment fragment, IssueViewModel viewModel) {
        id = 13;
        first = fragment;
        second = viewModel;
    }

    /**
     * Id 24: the page set's first page is read only when clicked, and a missing page ends in the
     * branch's catch.
     */
    public ClickDispatcher(PageSet pageSet, FlowEventListener listener) {
        id = 24;
        first = pageSet;
        second = listener;
    }

    /**
     * Id 8: the router bound here is the one whose tab gets selected.
     */
    public ClickDispatcher(NavBarSetup navBar, Router router) {
        id = 8;
        first = navBar;
        second = router;
    }

    /**
     * Id 14: the product is handed unchanged to the payment view model's purchase call.
     */
    public ClickDispatcher(PaymentOptionsController controller, IapProduct product) {
        id = 14;
        first = controller;
        second = product;
    }

    /**
     * Id 1: the root view is not used by the branch itself and is passed on to the confirm
     * callback.
     */
    public ClickDispatcher(LoginFragment fragment, View rootView) {
        id = 1;
        first = fragment;
        second = rootView;
    }

    /**
     * Id 9: the bundle type is the catalog bundles class, not android.os.Bundle, hence the fully
     * qualified name.
     */
    public ClickDispatcher(BundleAdapter adapter, com.evsanor.dravino.android.core.catalog.bundles.Bundle bundle) {
        id = 9;
        first = adapter;
        second = bundle;
    }

    /**
     * Id 16: the country code sent with the selection is read from the view at click time.
     */
    public ClickDispatcher(CountryFilterView filterView, CountryInfo country) {
        id = 16;
        first = filterView;
        second = country;
    }

    /**
     * Id 17: the region is passed on only when the flow listener has a region listener set.
     */
    public ClickDispatcher(SmartFlowListener flowListener, Region region) {
        id = 17;
        first = flowListener;
        second = region;
    }
}
