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
 * titles; tapping a title adds it to or removes it from the reader's titles) and a "Refresh" button
 * that loads the catalog and the list again (app.ui.click2.ClickDispatcher kind 17). A toggle the
 * server refuses is undone and a dialog offers to retry it (the view model's dialogEvent).
 */
public class PublicationsSearchFragment extends BaseController {

    /** Lateinit: set when the view is created. */
    public PublicationsViewModel viewModel;
    private LinearLayout rows;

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

        // The picker's list (the reader's titles and the configured sections): resultsMutable;
        // results is the list of a search typed in the picker (the filter controller's).
        viewModel.resultsMutable.observe(getViewLifecycleOwner(), this::showRows);
        // A toggle the server refused was rolled back: the rows show the selection again.
        viewModel.newspaperEvent.observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                showRows(viewModel.resultsMutable.getValue());
            }
        });
        // The view model's dialogs (a refused toggle offers to retry it).
        viewModel.dialogEvent.observe(getViewLifecycleOwner(), request -> {
            if (request != null && getActivity() != null) {
                showDialog(request);
            }
        });
        if (viewModel.screen.getValue() == null) {
            viewModel.screen.setValue(Screen.Publications);
        }
        viewModel.loadPublications();
        return root;
    }

    private void showDialog(final common.DialogRequest request) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity())
                .setTitle(request.title)
                .setMessage(request.message);
        if (request.positiveButton != null) {
            builder.setPositiveButton(request.positiveButton.text, (dialog, which) -> {
                if (request.positiveButton.action != null) {
                    request.positiveButton.action.run();
                }
            });
        }
        if (request.negativeButton != null) {
            builder.setNegativeButton(request.negativeButton.text, (dialog, which) -> {
                if (request.negativeButton.action != null) {
                    request.negativeButton.action.run();
                }
            });
        }
        builder.show();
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
