package search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.icck.Elespectador.R;

import java.util.List;

import app.article.view.BaseController;
import app.onboarding.ListItem;
import app.ui.click2.ClickDispatcher;
import onboarding.Screen;
import services.ResourceProvider;
import ui.publications.PublicationsViewModel;

/**
 * The publications picker (the onboarding list of titles to follow): the picker's rows (headers and
 * titles; tapping a title adds it to or removes it from the reader's titles), a "Refresh" button
 * that loads the catalog and the list again (app.ui.click2.ClickDispatcher kind 17) and a "Done"
 * button that ends the flow. A toggle the
 * server refuses is undone and a dialog offers to retry it (the view model's dialogEvent).
 */
public class PublicationsSearchFragment extends app.search.SmartFlowPresenter {

    private LinearLayout rows;
    /** The section whose rows are shown. */
    private Screen shownSection;

    public PublicationsSearchFragment() {
        super();
    }

    public PublicationsSearchFragment(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        final Context context = container.getContext();
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PublicationsViewModel(new ResourceProvider(context.getApplicationContext()));
            }
        }).get(PublicationsViewModel.class);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button refresh = new Button(context);
        refresh.setText(R.string.btn_refresh_publications);
        refresh.setOnClickListener(new ClickDispatcher(this));
        root.addView(refresh);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The bottom bar's button ends the flow, back where the picker was opened (its opener gets the result).
        Button done = new Button(context);
        done.setText(R.string.btn_done);
        done.setOnClickListener(view -> viewModel.navigate("DESTINATION_SCREEN_BACK"));
        root.addView(done);

        // The view model's streams, through the onboarding screen's observers: the section shown,
        // the picker's list (resultsMutable), the end of the flow (NavigationObserver 0, 1, 2); a
        // title whose pick changed (a refused toggle rolled back) and the bottom bar's state
        // (CatalogObserver 0, 1); the view model's dialogs (a refused toggle offers to retry it) and
        // the list of a search typed in the picker, the filter controller's (SearchObserver 0, 1).
        viewModel.screen.observe(getViewLifecycleOwner(), new app.search.NavigationObserver(this, 0));
        viewModel.resultsMutable.observe(getViewLifecycleOwner(), new app.search.NavigationObserver(this, 1));
        viewModel.navigation.observe(getViewLifecycleOwner(), new app.search.NavigationObserver(this, 2));
        viewModel.newspaperEvent.observe(getViewLifecycleOwner(), new app.search.CatalogObserver(this, 0));
        viewModel.bottomBarState.observe(getViewLifecycleOwner(), new app.search.CatalogObserver(this, 1));
        viewModel.dialogEvent.observe(getViewLifecycleOwner(), new app.search.SearchObserver(this, 0));
        viewModel.results.observe(getViewLifecycleOwner(), new app.search.SearchObserver(this, 1));
        if (viewModel.screen.getValue() == null) {
            viewModel.screen.setValue(Screen.Publications);
        }
        viewModel.loadPublications();
        return root;
    }

    /** A new section starts with no rows; the rows of its list follow (showResource). */
    @Override
    public void prepareSection() {
        Screen section = viewModel.screen.getValue();
        if (section != shownSection) {
            shownSection = section;
            rows.removeAllViews();
        }
    }

    /** The rows of {@code section}'s list, when that section is shown. */
    @Override
    @SuppressWarnings("unchecked")
    public void showResource(Resource resource, Screen section) {
        if (section == viewModel.screen.getValue()) {
            showRows((Resource<List<ListItem<?>>>) resource);
        }
    }

    /** The rows show {@code item}'s pick again (the list's rows, or the search's while it is shown). */
    @Override
    public void bindCatalog(CatalogItem item, boolean inSearch) {
        if (inSearch == isSearchSection()) {
            showRows(inSearch ? viewModel.results.getValue() : viewModel.resultsMutable.getValue());
        }
    }

    private void showRows(Resource<List<ListItem<?>>> resource) {
        rows.removeAllViews();
        List<ListItem<?>> items = resource == null ? null : resource.data;
        if (items == null) {
            return;
        }
        for (ListItem<?> item : items) {
            TextView row = new TextView(rows.getContext());
            if (item instanceof ListItem.HeaderItem) {
                row.setText(((ListItem.HeaderItem) item).getText());
            } else if (item.first() instanceof CatalogItem) {
                final CatalogItem catalogItem = (CatalogItem) item.first();
                row.setText(catalogItem.getTitle());
                row.setSelected(viewModel.selected.contains(catalogItem));
                row.setOnClickListener(v -> {
                    viewModel.toggleNewspaper(false, catalogItem);
                    v.setSelected(viewModel.selected.contains(catalogItem));
                });
            } else {
                continue;
            }
            rows.addView(row);
        }
    }
}
