/*
 * Implements one LiveData Observer that sends each emitted value to one of seventeen
 * screen-specific handlers, picked by an integer fixed at construction. Each constructor takes a
 * single screen object, stores it as the target and sets the matching type, so onChanged can cast
 * both the target and the value back to the types that branch expects. The handlers update views
 * (progress and alert dialogs, toolbar titles, recycler adapters, empty-state text, the filter
 * popup and its animations), start reloads, or push a derived value into other LiveData. Several
 * handlers act on a value only once, either by clearing the source LiveData after use or by
 * marking an event as handled. A value whose runtime type does not match the branch's cast fails
 * with ClassCastException.
 */
package app.dispatch3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.evsanor.dravino.android.publications.model.RegionsInfo;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.view.LoadingStatusView;

import adapters.BookCategoryAdapter;
import app.publications.hub.CategoryAdapter;
import adapters.CountryAdapter;
import adapters.HubCategoryAdapter;
import app.publications.hub.LanguageAdapter;
import app.publications.hub.RegionAdapter;
import feed.ArticleToolsBlock2;
import app.catalog2.CountryInfo;
import app.catalog2.Language;
import collections.CollectionViewModel;
import collections.CollectionsAdapter;
import collections.CollectionsAdapterListener;
import collections.CollectionsFragment;
import app.ui.rss.CollectionFragment;
import kotlin.collections.CollectionsKt;
import common.DialogRequest;
import com.evsanor.dravino.android.core.Resource;
import drawables.FilterIcon;
import emptystate.EmptyStateController;
import app.events.LoginEvent;
import app.feed2.FeedAdapter;
import viewmodel.FeedItemViewModel;
import catalog.filter.BookCategoryItem;
import catalog.filter.CategoryItem;
import catalog.filter.CountryItem;
import catalog.filter.FilterItem;
import catalog.filter.FilterListItem;
import catalog.filter.HubCategoryItem;
import catalog.filter.LanguageItem;
import catalog.filter.RegionItem;
import kotlin.jvm.functions.Function0;
import publications.hub.HubScreenController;
import publications.hub.HubSearchController;
import hubevents.HubEvent;
import app.injection.AppContext;
import kotlin.Unit;
import app.publications.ui.BookCategoryFilterListener;
import app.publications.ui.ListFilterRelay;
import app.publications.ui.NewspaperFilterListener;
import app.publications.ui.PublicationsFilterListener;
import app.publications.ui.PublicationsFilterRelay;
import app.publications.ui.RegionSelectionRelay;
import launcher.MainViewModel;
import catalog.CatalogPresenter;
import publications.BaseFragment;
import app.publications.PublicationsIssuesController;
import app.publications.PublicationsListController;
import app.publications.SearchController;
import app.callbacks2.ArticleSearchViewModel;
import feeditems.ArticleSections;
import state.CollectionsState;
import app.status.ArrayUtils;
import app.social.TextLayoutUtils;
import app.ui.update.UpdateController;
import dialogs.DialogListeners;
import util.Dialogs;
import app.ui.Dimens;

import java.util.List;
import androidx.appcompat.app.AlertDialog;
import com.bluelinelabs.conductor.Router;

/**
 * Observer shared by several screens; {@code type} selects the screen-specific handling of a change.
 */
public final class ObserverDispatcher implements Observer<Object> {
    /**
     * Selects the branch in onChanged; each constructor sets a value from 0 to 16, and 16 has no
     * case of its own, so it runs the default branch.
     */
    public final int type;
    /**
     * The object the selected branch acts on, held as Object; the cast in onChanged is only valid
     * because the constructor that set type also set this field.
     */
    public final Object target;

    /**
     * Every branch ends in a return, so exactly one handler runs per emission and no case falls
     * through into the next.
     */
    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                BillingInfoScreen billingInfoScreen = (BillingInfoScreen) this.target;
                // The value must be a non-null Boolean; true shows the progress dialog and false
                // hides it.
                if (((Boolean) o).booleanValue()) {
                    billingInfoScreen.showProgressDialog(null, true);
                } else {
                    billingInfoScreen.hideProgressDialog();
                }
                return;
            case 1:
                UpdateController updateController = (UpdateController) this.target;
                DialogRequest dialogRequest = (DialogRequest) o;
                // Null requests are skipped, so clearing the LiveData to null after a dialog was
                // shown does not open a second dialog.
                if (dialogRequest != null) {
                    Dialogs.showDialogRequest(dialogRequest, updateController.getActivity());
                    return;
                }
                return;
            case 2:
                Main main = (Main) this.target;
                Service service = (Service) o;
                // Only a non-null Service opens the dialog; the null written back below re-enters
                // this branch and stops here.
                if (service != null) {
                    MainViewModel mainViewModel = main.viewModel;
                    // Clearing the pending value first means a later re-subscription receives null
                    // instead of the same Service, so the payment dialog appears once per update.
                    mainViewModel.paymentUpdate.setValue(null);
                    Router dialogRouter = main.getDialogRouter();
                    AlertDialog.Builder builder = new AlertDialog.Builder(main, R.style.Theme_Dravino_Info_Dialog_Alert);
                    builder.setTitle(R.string.update_payment_details);
                    builder.setMessage(R.string.problem_with_subscription_payment_need_to_update_payment_details);
                    // The positive button gets a listener holding both the dialog router and the
                    // Service; the negative button reuses a shared dismiss listener.
                    builder.setPositiveButton(R.string.update_payment_details, new ServiceChoiceListener(dialogRouter, service));
                    builder.setNegativeButton(R.string.dismiss, DialogListeners.DISMISS);
                    builder.show();
                    return;
                }
                return;
            case 3:
                CollectionFragment collectionFragment = (CollectionFragment) this.target;
                Resource<CatalogItem> resource = (Resource<CatalogItem>) o;
                // Acts only when both the resource and its payload are present; a resource with no
                // data leaves the title unchanged.
                if (resource != null) {
                    CatalogItem catalogItem = resource.getData();
                    if (catalogItem == null) {
                        return;
                    }
                    CollectionViewModel collectionViewModel = collectionFragment.viewModel;
                    Collection collection = collectionViewModel.collection;
                    String str = collection == null ? null : collection.name;
                    // The catalog item sets the title only when the collection has no name of its
                    // own, whether the collection is null, its name is null or its name is empty.
                    if (str == null || str.length() == 0) {
                        ViewGroup viewGroup = collectionFragment.toolbar;
                        // The toolbar can be null before the view exists, in which case no title
                        // lookup is made and the branch ends silently.
                        TextView textView = viewGroup != null ? (TextView) viewGroup.findViewById(R.id.toolbar_title) : null;
                        if (textView != null) {
                            TextLayoutUtils.INSTANCE.applyTitle(collectionFragment.getSubscription(), catalogItem, textView, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                CollectionsFragment collectionsFragment = (CollectionsFragment) this.target;
                Resource<CollectionsState> resource2 = (Resource<CollectionsState>) o;
                // The payload may be null, for example while loading; it is replaced by an empty
                // state below before it reaches the adapter.
                CollectionsState collectionsState = resource2.getData();
                RecyclerView recyclerView = collectionsFragment.recyclerView;
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // Reuses the adapter already on the list when it is a CollectionsAdapter, so
                    // repeated emissions update one adapter instead of replacing it.
                    CollectionsAdapter collectionsAdapter2 = adapter instanceof CollectionsAdapter ? (CollectionsAdapter) adapter : null;
                    if (collectionsAdapter2 == null) {
                        // First emission only: builds the adapter, wires its listener back to the
                        // fragment, and installs it on the list.
                        collectionsAdapter2 = new CollectionsAdapter();
                        collectionsAdapter2.listener = new CollectionsAdapterListener(collectionsFragment);
                        recyclerView.setAdapter(collectionsAdapter2);
                    }
                    if (collectionsState == null) {
                        // A null payload becomes CollectionsState(0, 0), so the adapter always
                        // holds a non-null state.
                        collectionsState = new CollectionsState(0, 0);
                    }
                    collectionsAdapter2.state = collectionsState;
                    // The whole state object is swapped, so a full data-set refresh is issued
                    // rather than item-level change notices.
                    collectionsAdapter2.notifyDataSetChanged();
                }
                LoadingStatusView loadingStatusView = collectionsFragment.loadingStatusView;
                if (loadingStatusView != null) {
                    // The loading status view is driven by the same resource, with the
                    // empty-result text from resources; this runs even when the list view is null.
                    ArrayUtils.updateStatus(resource2, loadingStatusView, null, collectionsFragment.getString(R.string.collections_empty_result));
                    return;
                }
                return;
            case 5:
                HubScreenController hubScreenController = (HubScreenController) this.target;
                HubEvent hubEvent = (HubEvent) o;
                if (hubEvent != null) {
                    // Each event is handled only once.
                    if (hubEvent.handled) {
                        hubEvent = null;
                    } else {
                        hubEvent.handled = true;
                    }
                    if (hubEvent == null) {
                        return;
                    }
                    // Loading switches the screen into its loading state; Loaded triggers a
                    // reload; any other event subtype is ignored.
                    if (hubEvent instanceof HubEvent.Loading) {
                        hubScreenController.setLoading(true);
                        return;
                    } else if (hubEvent instanceof HubEvent.Loaded) {
                        Service service2 = AppContext.getInstance().getSession().getService();
                        // The reload runs only when the session currently has a service; with
                        // none, a Loaded event has no effect.
                        if (service2 != null) {
                            hubScreenController.presenter.loadService(service2);
                            FeedAdapter feedAdapter = hubScreenController.feedAdapter;
                            ArticleToolsBlock2 articleToolsBlock2;
                            // The feed adapter's tools provider is refreshed before the feed
                            // itself reloads, and each step is skipped when the adapter or
                            // provider is null.
                            if (feedAdapter != null && (articleToolsBlock2 = feedAdapter.provider) != null) {
                                articleToolsBlock2.refresh();
                            }
                            FeedAdapter feedAdapter2 = hubScreenController.feedAdapter;
                            if (feedAdapter2 != null) {
                                feedAdapter2.reload(false);
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 6:
                HubSearchController hubSearchController = (HubSearchController) this.target;
                Resource<CollectionsState> resource3 = (Resource<CollectionsState>) o;
                // Only successful resources replace the results view state; loading or error
                // emissions leave the previously shown results in place.
                if (Dimens.isSuccess(resource3)) {
                    hubSearchController.resultsView.state = resource3.getData();
                    hubSearchController.resultsView.refresh();
                    return;
                }
                return;
            case 7:
                EmptyStateController emptyStateController = (EmptyStateController) this.target;
                Boolean bool = (Boolean) o;
                TextView textView2 = emptyStateController.emptyText;
                if (textView2 != null) {
                    // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE: TRUE hides the text
                    // but keeps its space, while false or null shows it.
                    textView2.setVisibility((bool == null || !Boolean.TRUE.equals(bool)) ? 0 : 4);
                    return;
                }
                return;
            case 8:
                SearchResultsArticlesAdapter searchResultsArticlesAdapter = (SearchResultsArticlesAdapter) this.target;
                Resource<PublicationsSearchResult> resource4 = (Resource<PublicationsSearchResult>) o;
                // Starts as true and is cleared only when the success payload has a non-empty
                // newspaper collection.
                boolean noResults = true;
                if (resource4 instanceof Resource.Success) {
                    // The newspapers' data is read from the success payload and cast to a
                    // collection of catalog items; it may be null.
                    java.util.Collection<CatalogItem> data = (java.util.Collection<CatalogItem>) ((PublicationsSearchResult) ((Resource.Success) resource4).data).getNewspapers().getData();
                    if (data != null && !data.isEmpty()) {
                        noResults = false;
                    }
                    // A null or empty newspaper list shows the status row instead of results; for
                    // example, zero newspapers returns here without touching the header rows.
                    if (noResults) {
                        searchResultsArticlesAdapter.showStatus();
                        return;
                    }
                    // Inserts the section header at position 0 and a placeholder at position 1
                    // only if the header is not there yet, so repeated successful results do not
                    // stack duplicate headers.
                    if (!searchResultsArticlesAdapter.hasSearchHeader()) {
                        searchResultsArticlesAdapter.items.add(0, new FeedItemViewModel(new ArticleSections(ArticleSections.SectionType.SEARCH_PUBLICATIONS)));
                        searchResultsArticlesAdapter.items.add(1, new FeedItemViewModel(new SearchResultsArticlesView.Placeholder()));
                        // Counts the two inserted rows as extra items, and the range notice tells
                        // the RecyclerView that exactly positions 0 and 1 are new.
                        searchResultsArticlesAdapter.extraItemCount += 2;
                        searchResultsArticlesAdapter.notifyItemRangeInserted(0, 2);
                        // The optional insertion callback runs only after the rows were actually
                        // added, not on later results that reuse the header.
                        Function0<Unit> onItemsInserted = searchResultsArticlesAdapter.onItemsInserted;
                        if (onItemsInserted != null) {
                            onItemsInserted.invoke();
                        }
                    }
                    // Runs for every non-empty success, whether or not the header was just
                    // inserted.
                    searchResultsArticlesAdapter.updateEmptyState();
                    return;
                } else if (resource4 instanceof Resource.Error) {
                    // Error and loading both show the status row; any other resource kind falls
                    // through to the final return with no change.
                    searchResultsArticlesAdapter.showStatus();
                    return;
                } else if (resource4 instanceof Resource.Loading) {
                    searchResultsArticlesAdapter.showStatus();
                    return;
                } else {
                    return;
                }
            case 9:
                SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) this.target;
                HomeFeedSection homeFeedSection = (HomeFeedSection) o;
                // A null section is ignored; otherwise the section is shown before its source is
                // cleared.
                if (homeFeedSection != null) {
                    searchResultsArticlesView.showSection(homeFeedSection);
                    ArticleSearchViewModel articleSearchViewModel = searchResultsArticlesView.viewModelRef.get();
                    // The view model is read through a reference whose get() can return null; if
                    // it or its section LiveData is missing, the clear step is skipped.
                    MutableLiveData<?> sectionData = articleSearchViewModel == null ? null : articleSearchViewModel.sectionLiveData;
                    if (sectionData == null) {
                        return;
                    }
                    // Writing null consumes the section, so the null re-delivery ends at the null
                    // check above and a re-subscription does not show it again.
                    sectionData.setValue(null);
                    return;
                }
                return;
            case 10:
                BaseFragment baseFragment = (BaseFragment) this.target;
                FilterListItem filterListItem = (FilterListItem) o;
                if (filterListItem == null) {
                    return;
                }
                // A plain filter item navigates away instead of opening the popup; the branch
                // returns before any popup work.
                if (filterListItem instanceof FilterItem) {
                    FilterItem filterItem = (FilterItem) filterListItem;
                    // A selection exists when a single value is set or the multi-value set is
                    // non-empty; x ^ true is just the negation of isEmpty().
                    boolean hasSelection = filterItem.filter.selectedValue != null || (filterItem.filter.selectedValues.isEmpty() ^ true);
                    if (filterItem.filter.contentCategory == CatalogItem.ContentCategory.Book) {
                        // Book filters open the books screen; all other content categories open
                        // publications, passing hasSelection and its negation as the two flags.
                        AppContext.getInstance().getNavigation().openBooks(baseFragment.getRouter(), filterItem.filter);
                    } else {
                        AppContext.getInstance().getNavigation().openPublications(baseFragment.getRouter(), filterItem.filter, hasSelection, !hasSelection);
                    }
                    return;
                }
                // Holds the anchor view the popup is placed under; each branch below fills the
                // popup list with its own adapter and then sets this anchor from the item.
                View view;
                if (filterListItem instanceof HubCategoryItem) {
                    PublicationsFilterView publicationsFilterView = baseFragment.filterView;
                    if (publicationsFilterView != null) {
                        HubCategoryItem hubCategoryItem = (HubCategoryItem) filterListItem;
                        List<HubItem.Category> list = hubCategoryItem.hubCategories;
                        NewspaperFilter newspaperFilter2 = hubCategoryItem.filter;
                        String query = baseFragment.getQuery();
                        // Category headers get no icon, unlike the country, language, region and
                        // genre headers further down.
                        String string = publicationsFilterView.getResources().getString(R.string.categories);
                        publicationsFilterView.setHeader(string, null);
                        RecyclerView recyclerView2 = (RecyclerView) publicationsFilterView.findViewById(R.id.publications_filter_items_view);
                        // Kotlin toList builds a new list, so the adapter is given its own list
                        // rather than the item's list.
                        List items = CollectionsKt.toList(list);
                        // The adapter receives the current search query along with the filter; the
                        // two sizes are converted from dp to pixels for the screen density.
                        HubCategoryAdapter hubCategoryAdapter = new HubCategoryAdapter(items, query, newspaperFilter2, -1, Dimens.dpToPx(120), Dimens.dpToPx(8));
                        // Each list kind gets its own listener type, each built around the same
                        // filter view, so selections report back to the popup.
                        hubCategoryAdapter.callback = new PublicationsFilterListener(publicationsFilterView);
                        recyclerView2.setAdapter(hubCategoryAdapter);
                    }
                    view = ((HubCategoryItem) filterListItem).view;
                } else if (filterListItem instanceof CategoryItem) {
                    PublicationsFilterView publicationsFilterView2 = baseFragment.filterView;
                    if (publicationsFilterView2 != null) {
                        CategoryItem categoryItem = (CategoryItem) filterListItem;
                        List<HubItem.Category> list2 = categoryItem.categories;
                        NewspaperFilter newspaperFilter3 = categoryItem.filter;
                        String string2 = publicationsFilterView2.getResources().getString(R.string.categories);
                        publicationsFilterView2.setHeader(string2, null);
                        RecyclerView recyclerView3 = (RecyclerView) publicationsFilterView2.findViewById(R.id.publications_filter_items_view);
                        List items2 = CollectionsKt.toList(list2);
                        CategoryAdapter categoryAdapter = new CategoryAdapter(items2, newspaperFilter3);
                        categoryAdapter.listener = new PublicationsFilterRelay(publicationsFilterView2);
                        recyclerView3.setAdapter(categoryAdapter);
                    }
                    view = ((CategoryItem) filterListItem).view;
                } else if (filterListItem instanceof CountryItem) {
                    PublicationsFilterView publicationsFilterView3 = baseFragment.filterView;
                    if (publicationsFilterView3 != null) {
                        CountryItem countryItem = (CountryItem) filterListItem;
                        List<CountryInfo> list3 = countryItem.countries;
                        NewspaperFilter newspaperFilter4 = countryItem.filter;
                        String string3 = publicationsFilterView3.getResources().getString(R.string.countries);
                        Context context = publicationsFilterView3.getContext();
                        // Country, language, region and genre headers carry a FilterIcon tinted
                        // with the grey_6 colour at scale 1.0.
                        publicationsFilterView3.setHeader(string3, new FilterIcon(context, publicationsFilterView3.getResources().getColor(R.color.grey_6), 1.0f));
                        RecyclerView recyclerView4 = (RecyclerView) publicationsFilterView3.findViewById(R.id.publications_filter_items_view);
                        List items3 = CollectionsKt.toList(list3);
                        CountryAdapter countryAdapter = new CountryAdapter(items3, newspaperFilter4);
                        countryAdapter.listener = new NewspaperFilterListener(publicationsFilterView3);
                        recyclerView4.setAdapter(countryAdapter);
                    }
                    view = ((CountryItem) filterListItem).view;
                } else if (filterListItem instanceof LanguageItem) {
                    PublicationsFilterView publicationsFilterView4 = baseFragment.filterView;
                    if (publicationsFilterView4 != null) {
                        LanguageItem languageItem = (LanguageItem) filterListItem;
                        List<Language> list4 = languageItem.languages;
                        NewspaperFilter newspaperFilter5 = languageItem.filter;
                        String string4 = publicationsFilterView4.getResources().getString(R.string.languages);
                        Context context2 = publicationsFilterView4.getContext();
                        publicationsFilterView4.setHeader(string4, new FilterIcon(context2, publicationsFilterView4.getResources().getColor(R.color.grey_6), 1.0f));
                        RecyclerView recyclerView5 = (RecyclerView) publicationsFilterView4.findViewById(R.id.publications_filter_items_view);
                        List items4 = CollectionsKt.toList(list4);
                        LanguageAdapter languageAdapter = new LanguageAdapter(items4, newspaperFilter5);
                        languageAdapter.listener = new ListFilterRelay(publicationsFilterView4);
                        recyclerView5.setAdapter(languageAdapter);
                    }
                    view = ((LanguageItem) filterListItem).view;
                } else if (filterListItem instanceof RegionItem) {
                    PublicationsFilterView publicationsFilterView5 = baseFragment.filterView;
                    if (publicationsFilterView5 != null) {
                        RegionsInfo regionsInfo = ((RegionItem) filterListItem).regionsInfo;
                        // The region header text comes from the regions info itself, not from a
                        // string resource like the other headers.
                        String title = regionsInfo.getTitle();
                        Context context3 = publicationsFilterView5.getContext();
                        publicationsFilterView5.setHeader(title, new FilterIcon(context3, publicationsFilterView5.getResources().getColor(R.color.grey_6), 1.0f));
                        RecyclerView recyclerView6 = (RecyclerView) publicationsFilterView5.findViewById(R.id.publications_filter_items_view);
                        List items5 = CollectionsKt.toList(regionsInfo.getRegions());
                        RegionAdapter smartFlowListener = new RegionAdapter(items5);
                        smartFlowListener.listener = new RegionSelectionRelay(publicationsFilterView5);
                        recyclerView6.setAdapter(smartFlowListener);
                    }
                    view = ((RegionItem) filterListItem).view;
                } else if (filterListItem instanceof BookCategoryItem) {
                    PublicationsFilterView publicationsFilterView6 = baseFragment.filterView;
                    if (publicationsFilterView6 != null) {
                        BookCategoryItem bookCategoryItem = (BookCategoryItem) filterListItem;
                        List<BookCategory> list5 = bookCategoryItem.bookCategories;
                        NewspaperFilter newspaperFilter6 = bookCategoryItem.filter;
                        String string5 = publicationsFilterView6.getResources().getString(R.string.genres);
                        Context context4 = publicationsFilterView6.getContext();
                        publicationsFilterView6.setHeader(string5, new FilterIcon(context4, publicationsFilterView6.getResources().getColor(R.color.grey_6), 1.0f));
                        RecyclerView recyclerView7 = (RecyclerView) publicationsFilterView6.findViewById(R.id.publications_filter_items_view);
                        // Book categories are passed to the adapter directly without copying them
                        // with toList, unlike the other lists.
                        BookCategoryAdapter bookCategoryAdapter = new BookCategoryAdapter(list5, newspaperFilter6);
                        bookCategoryAdapter.listener = new BookCategoryFilterListener(publicationsFilterView6);
                        recyclerView7.setAdapter(bookCategoryAdapter);
                    }
                    view = ((BookCategoryItem) filterListItem).view;
                } else {
                    // An unrecognised item type fills no list and leaves the anchor null, so the
                    // popup is shown without being repositioned.
                    view = null;
                }
                PublicationsFilterView publicationsFilterView7 = baseFragment.filterView;
                boolean expanded;
                if (publicationsFilterView7 == null) {
                    // With no filter view there is nothing to show, and the code below takes the
                    // collapsed-animation path.
                    expanded = false;
                } else {
                    expanded = publicationsFilterView7.isExpanded();
                    // Place the expanded filter popup right below the view that opened it.
                    if (view != null && expanded) {
                        // The left margin comes from getX(), the anchor's position inside its
                        // parent, while the top margin uses window coordinates.
                        int x = (int) view.getX();
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        int height = view.getHeight() + location[1];
                        int topMargin = (height + Dimens.dpToPx(8)) - Dimens.getStatusBarHeight(publicationsFilterView7.getContext());
                        ViewGroup container = publicationsFilterView7.getContainer();
                        ViewGroup.LayoutParams layoutParams = container == null ? null : container.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        // The margins are changed only when the container exists and its layout
                        // params support margins; otherwise placement is left as it was.
                        if (marginLayoutParams != null) {
                            marginLayoutParams.leftMargin = x;
                        }
                        ViewGroup container2 = publicationsFilterView7.getContainer();
                        ViewGroup.LayoutParams layoutParams2 = container2 == null ? null : container2.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
                        if (marginLayoutParams2 != null) {
                            marginLayoutParams2.topMargin = topMargin;
                        }
                    }
                    // The popup is made visible whether or not it is expanded; only the entry
                    // animation below differs.
                    publicationsFilterView7.setVisibility(0);
                }
                if (expanded) {
                    // The expanded popup fades from alpha 0 to 1 over 150 ms at a steady rate.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(baseFragment.filterView, "alpha", 0.0f, 1.0f);
                    objectAnimator.setDuration(150).setInterpolator(new LinearInterpolator());
                    // At the same time it slides down from 50dp above its place to rest over 250
                    // ms, slowing as it lands.
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(baseFragment.filterView, "translationY", (float) (-Dimens.dpToPx(50)), 0.0f);
                    objectAnimator2.setDuration(250).setInterpolator(new DecelerateInterpolator());
                    AnimatorSet animatorSet = new AnimatorSet();
                    // play().with() starts both animators together, so the fade ends 100 ms before
                    // the slide.
                    animatorSet.play(objectAnimator2).with(objectAnimator);
                    animatorSet.start();
                    return;
                }
                PublicationsFilterView publicationsFilterView8 = baseFragment.filterView;
                float[] values = new float[2];
                View fragmentView = baseFragment.getView();
                // The collapsed popup starts one fragment height below its rest position, or at 0
                // when the fragment has no view, in which case there is no visible slide.
                values[0] = fragmentView != null ? (float) fragmentView.getHeight() : 0.0f;
                values[1] = 0.0f;
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(publicationsFilterView8, "translationY", values);
                // It slides to 0 over 250 ms, speeding up and then slowing down.
                objectAnimator3.setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator3.start();
                return;
            case 11:
                PublicationsIssuesController publicationsIssuesController = (PublicationsIssuesController) this.target;
                // The emitted value is ignored; any emission reapplies the filters with the first
                // argument null and the flag left at its default.
                BaseFragment.applyFilters$default(publicationsIssuesController, null, false, 2, null);
                return;
            case 12:
                PublicationsListController publicationsListController = (PublicationsListController) this.target;
                // Same reapply as the issues branch, run on the list controller; the value is
                // likewise ignored.
                BaseFragment.applyFilters$default(publicationsListController, null, false, 2, null);
                return;
            case 13:
                SearchController searchController = (SearchController) this.target;
                // The value is ignored; any emission simply reruns the search result refresh.
                searchController.refreshResults();
                return;
            case 14:
                CatalogPresenter catalogPresenter = (CatalogPresenter) this.target;
                Integer num = (Integer) o;
                // Integer division drops any remainder: 90500 becomes 90 and 999 becomes 0. The
                // field is set before the LiveData so both hold the same number when observers
                // run.
                catalogPresenter.duration = num.intValue() / 1000;
                catalogPresenter.durationLiveData.setValue(catalogPresenter.duration);
                return;
            case 15:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                LoginEvent loginEvent = (LoginEvent) o;
                // The login flag is stored on every event; the paywall is shown and its state
                // applied only when the paywall check passes, otherwise nothing else changes.
                articleDetailsView.loggedIn = loginEvent.isLoggedIn;
                if (articleDetailsView.isPaywallActive()) {
                    articleDetailsView.showPaywall();
                    articleDetailsView.applyPaywallState();
                    return;
                }
                return;
            default:
                // Reached only by type 16, set by the ArticlesView constructor; the emitted
                // Service, which may be null, is handed to the static update method.
                ArticlesView.updateService((ArticlesView) this.target, (Service) o);
                return;
        }
    }

    /**
     * Each constructor pairs one target class with one branch; a new handler needs both a case in
     * onChanged and a constructor setting a distinct type value.
     */
    public ObserverDispatcher(EmptyStateController emptyStateController) {
        this.type = 7;
        this.target = emptyStateController;
    }

    public ObserverDispatcher(Main main) {
        this.type = 2;
        this.target = main;
    }

    public ObserverDispatcher(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.type = 8;
        this.target = searchResultsArticlesAdapter;
    }

    public ObserverDispatcher(SearchResultsArticlesView searchResultsArticlesView) {
        this.type = 9;
        this.target = searchResultsArticlesView;
    }

    public ObserverDispatcher(ArticleDetailsView articleDetailsView) {
        this.type = 15;
        this.target = articleDetailsView;
    }

    public ObserverDispatcher(ArticlesView articlesView) {
        // No case has this value, so this target is handled by the default branch of onChanged.
        this.type = 16;
        this.target = articlesView;
    }

    public ObserverDispatcher(BaseFragment baseFragment) {
        this.type = 10;
        this.target = baseFragment;
    }

    public ObserverDispatcher(PublicationsListController publicationsListController) {
        this.type = 12;
        this.target = publicationsListController;
    }

    public ObserverDispatcher(SearchController searchController) {
        this.type = 13;
        this.target = searchController;
    }

    public ObserverDispatcher(PublicationsIssuesController publicationsIssuesController) {
        this.type = 11;
        this.target = publicationsIssuesController;
    }

    public ObserverDispatcher(UpdateController updateController) {
        this.type = 1;
        this.target = updateController;
    }

    public ObserverDispatcher(CollectionFragment collectionFragment) {
        this.type = 3;
        this.target = collectionFragment;
    }

    public ObserverDispatcher(CollectionsFragment collectionsFragment) {
        this.type = 4;
        this.target = collectionsFragment;
    }

    public ObserverDispatcher(HubScreenController hubScreenController) {
        this.type = 5;
        this.target = hubScreenController;
    }

    public ObserverDispatcher(HubSearchController hubSearchController) {
        this.type = 6;
        this.target = hubSearchController;
    }

    public ObserverDispatcher(BillingInfoScreen billingInfoScreen) {
        this.type = 0;
        this.target = billingInfoScreen;
    }

    public ObserverDispatcher(CatalogPresenter catalogPresenter) {
        this.type = 14;
        this.target = catalogPresenter;
    }
}
