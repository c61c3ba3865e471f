package app.publications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.dravino.android.core.Issue;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.view.WebViewerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.article.view.BaseController;
import app.callbacks2.PublicationDetailsViewModel;
import app.callbacks3.CallbackDispatcher;
import app.config.AppConfig;
import app.home.ThemedListPopupWindow;
import app.injection.AppContext;
import app.ui.click.TaggedClickListener;
import app.ui.click2.ClickDispatcher;
import app.ui.click2.ClickHandler;
import app.widget.OptionsPopup;
import io.reactivex.disposables.CompositeDisposable;
import menu.ItemAdapter;

/**
 * The details screen of one title (cid), shown on the dialog router: masthead and title, follow
 * button, the title's order page, the issue pages, a service picker (when the app has several
 * services) and an options menu (the order of the issues). Its state is a
 * {@link PublicationDetailsViewModel}; the observers and click handlers of this package do the work.
 * (ClickHandler kind 24 reads {@code viewModel} as an ArticleDialogViewModel with favourite members;
 * the field has the type the other eleven callers read.)
 */
public class ArticleDialog extends BaseController {
    /** The argument holding the title's cid. */
    public static final String ARG_CID = "cid";

    public PublicationDetailsViewModel viewModel;
    @Nullable public TextView masthead;
    @Nullable public TextView titleView;
    @Nullable public Button followButton;
    /** The view snackbars of this screen are shown on. */
    @Nullable public View anchorView;
    @Nullable public ImageButton menuButton;
    @Nullable public ImageButton servicesButton;
    @Nullable public ViewPager viewPager;
    @Nullable public WebViewerLayout webViewer;
    @Nullable public OptionsPopup optionsPopup;
    /** The service picker last shown. */
    @Nullable public ThemedListPopupWindow popup;
    /** The entries of the service picker: one per service. */
    public List<ItemAdapter> items = new ArrayList<>();
    /** A pick in the service picker's list. */
    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        if (position >= 0 && position < items.size()) {
            items.get(position).performClick(view, position);
        }
    };
    /** How far the masthead moves sideways per pixel the app bar collapses. */
    public float parallaxOffset = 0.5f;

    private final CompositeDisposable subscription = new CompositeDisposable();

    public ArticleDialog(@Nullable Bundle args) {
        super(args);
    }

    /** The work bound to this screen's view: disposed when the view goes. */
    public CompositeDisposable getSubscription() {
        return subscription;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller_publication_details, container, false);
        anchorView = view;
        masthead = view.findViewById(R.id.publication_details_masthead);
        titleView = view.findViewById(R.id.publication_details_title);
        followButton = view.findViewById(R.id.publication_details_follow);
        menuButton = view.findViewById(R.id.publication_details_menu);
        servicesButton = view.findViewById(R.id.publication_details_services);
        viewPager = view.findViewById(R.id.publication_details_pager);
        webViewer = view.findViewById(R.id.publication_details_web_viewer);
        AppBarLayout appBar = view.findViewById(R.id.publication_details_app_bar);
        appBar.addOnOffsetChangedListener(new ParallaxOffsetListener(this));

        view.findViewById(R.id.publication_details_close).setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.publication_details_purchase).setOnClickListener(new ViewClickHandler(this, 0));
        menuButton.setOnClickListener(new ViewClickHandler(this, 1));
        followButton.setOnClickListener(new ClickHandler(this));
        servicesButton.setOnClickListener(new TaggedClickListener(this, servicesButton));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // The pager's page: the title's issues by date (PublicationDetailsView over the details adapter).
        viewPager.setAdapter(new com.evsanor.dravino.android.publications.adapter.PublicationDetailsPagerAdapter(
                java.util.Collections.singletonList(com.evsanor.dravino.android.publications.adapter.PublicationDetailsPagerAdapter.UiState.IssueDate),
                (parent, page) -> issuesPage(parent)));

        if (viewModel == null) {
            viewModel = new PublicationDetailsViewModel(view.getContext());
        }
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.catalogItem.observe(owner, new PublicationDetailsObserver(this, 0));
        viewModel.autoDownloadPrompt.observe(owner, new PublicationDetailsObserver(this, 2));
        viewModel.favoriteStatus.observe(owner, new FollowStatusObserver(this, false));
        viewModel.detailsData.observe(owner, new LifecycleObserver(this, 0));
        viewModel.error.observe(owner, new LifecycleObserver(this, 1));
        viewModel.failedService.observe(owner, new LifecycleObserver(this, 2));
        viewModel.dismissEvent.observe(owner, new LifecycleObserver2(this, 0));
        viewModel.actionResult.observe(owner, new LifecycleObserver2(this, 1));
        viewModel.purchaseEvent.observe(owner, new LifecycleObserver2(this, 2));
        viewModel.stateChanged.observe(owner, new CallbackDispatcher(this));

        Bundle args = getArgs();
        viewModel.load(args.getString(ARG_CID));
        onStateChanged(false);
        return view;
    }

    /**
     * The page of the title's issues: a grid whose header rows span it (PublicationSpanLookup) over the
     * details adapter, which the view model's issues fill (ViewUpdateConsumer kind 2).
     */
    private View issuesPage(ViewGroup parent) {
        com.evsanor.dravino.android.publications.view.PublicationDetailsView page =
                new com.evsanor.dravino.android.publications.view.PublicationDetailsView(parent.getContext());
        int columns = parent.getResources().getInteger(R.integer.publications_column_count);
        androidx.recyclerview.widget.GridLayoutManager grid = new androidx.recyclerview.widget.GridLayoutManager(parent.getContext(), columns);
        grid.setSpanSizeLookup(new app.publications.ui.PublicationSpanLookup(page, columns));
        page.itemsRecycler.setLayoutManager(grid);
        // The issues' cover boxes: the hub's size (a column's), less a thumbnail's padding at each side, so
        // that a column holds its whole cover with room beside it.
        int coverWidth = app.publications.hub.PublicationsSectionsAdapter.cellWidth(parent.getContext()) - 2 * (int) (
                com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView.PADDING_DP * parent.getResources().getDisplayMetrics().density);
        page.itemsRecycler.setAdapter(new com.evsanor.dravino.android.publications.adapter.PublicationDetailsGridPagedAdapter(
                new android.graphics.Point(coverWidth, coverWidth * 4 / 3), subscription, getViewLifecycleOwner(), viewModel));
        viewModel.detailsData.observe(getViewLifecycleOwner(), new app.ui.update.ViewUpdateConsumer(page, viewModel));
        return page;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        subscription.clear();
        // The title is no more shown: the model stops following the catalog.
        viewModel.events.clear();
        if (optionsPopup != null) {
            optionsPopup.dismiss();
            optionsPopup = null;
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        super.onDestroyView(view);
    }

    /** Shows the title's catalog item: its title, its order page, and the rest of the screen. */
    public void refreshDetails() {
        CatalogItem item = viewModel.catalogItem.getValue();
        if (item != null) {
            viewModel.currentItem = item;
            if (titleView != null) {
                titleView.setText(item.title);
            }
        }
        updateView();
    }

    /** Redraws the screen from the view model: the service picker entries and the issue pages. */
    public void updateView() {
        if (viewModel == null) {
            return;
        }
        items.clear();
        Service selected = viewModel.getService();
        for (Service service : AppContext.get().services().getServices()) {
            ItemAdapter entry = new ItemAdapter(0, 0, service.getName(), null, true, (v, item, position) -> {
                viewModel.selectedService.setValue(service);
                if (popup != null) {
                    popup.dismiss();
                }
            });
            entry.enabled = service != selected;
            items.add(entry);
        }
        if (servicesButton != null) {
            servicesButton.setVisibility(viewModel.showServiceSelectionHeader ? View.VISIBLE : View.GONE);
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** The title's state changed (settings, services): redraw. */
    public void onStateChanged(boolean changed) {
        updateView();
    }

    /** After a screen opened from here closed: the services and the title's issues again. */
    public void refresh() {
        viewModel.refreshServices();
        viewModel.reload();
        updateView();
    }

    /**
     * Opens the purchase of the title {@code info.cid}: the plans of its latest issue (the issue's purchase
     * options, ActivityUtils.showPurchaseOptions). The three flags (single issue, subscriptions, close when
     * bought) are not told apart by the plans.
     */
    public void openPurchase(NewspaperInfo info, boolean singleIssue, boolean subscriptions, boolean closeWhenDone) {
        CatalogItem item = viewModel.catalogItem.getValue();
        if (item == null || (info.cid != null && !info.cid.equals(item.cid))) {
            return;
        }
        AppContext.get().getNavigator().showPurchaseOptions(getRouter(), new Issue(item.issueId, item.cid, item.title, item.getDate()));
    }

    /** The options menu under {@code anchor}: the orders the issues can be listed in. */
    public void showOptions(View anchor) {
        List<ItemAdapter> options = new ArrayList<>();
        int[] titles = {R.string.publication_details_order_default, R.string.publication_details_order_date,
                R.string.publication_details_order_number};
        for (AppConfig.SortOrder order : AppConfig.SortOrder.values()) {
            ItemAdapter entry = new ItemAdapter(order.ordinal(), 0, anchor.getContext().getString(titles[order.ordinal()]), null, true,
                    (v, item, position) -> {
                        viewModel.sortOrder = order;
                        viewModel.refresh();
                        new ItemClickHandler(this, 0).onItemClick(v, item, position);
                    });
            entry.enabled = viewModel.sortOrder != order;
            options.add(entry);
        }
        optionsPopup = OptionsPopup.show(anchor, options);
    }
}
