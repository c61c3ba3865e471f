/*
 * Builds its whole screen in code, with no layout file: a query field, a button handled by
 * ClickHandler, a progress bar and a scrolling column of titles. The view model is created on
 * first view creation unless it was assigned beforehand, and its filter controller's LiveData
 * drives render. The observer is added when the view is built and removed when the view is
 * destroyed, and the filter controller is disposed when the controller itself is destroyed.
 */
package search;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.icck.Elespectador.R;

import java.util.List;

import app.article.view.BaseController;
import app.callbacks2.PublicationsSearchViewModel;
import app.content.FilterController;
import app.ui.click2.ClickHandler;

/**
 * The publications search: a query field (the keyboard's search action searches the catalog for
 * it), the titles found, and a "Search again" button (app.ui.click2.ClickHandler kind 14) that asks
 * for the publications search and runs the current search again (after the catalog or the service
 * changed). The search state is the view model's FilterController.
 */
public class PublicationsSearchController extends BaseController {
    /**
     * Public so the view model can be assigned from outside before the view is built; onCreateView
     * keeps a view model that is already set.
     */
    public PublicationsSearchViewModel viewModel;

    private ProgressBar progress;
    private LinearLayout list;

    /**
     * Held as one instance so the exact observer passed to observeForever can be removed again in
     * onDestroyView.
     */
    private final Observer<Resource<PublicationsSearchResult>> resultObserver = this::render;

    public PublicationsSearchController() {
        super();
    }

    public PublicationsSearchController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        if (viewModel == null) {
            viewModel = new PublicationsSearchViewModel(new FilterController(false, false, false, false, false));
        }
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(container.getContext());
        query.setSingleLine(true);
        query.setInputType(InputType.TYPE_CLASS_TEXT);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every editor action, whatever its actionId, searches for the field's current text;
        // returning true consumes the action.
        query.setOnEditorActionListener((v, actionId, event) -> {
            viewModel.search(v.getText().toString());
            return true;
        });
        root.addView(query);
        Button again = new Button(container.getContext());
        again.setText(R.string.btn_search);
        again.setOnClickListener(new ClickHandler(this));
        root.addView(again);
        progress = new ProgressBar(container.getContext());
        progress.setVisibility(View.GONE);
        root.addView(progress);
        ScrollView scroll = new ScrollView(container.getContext());
        list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // observeForever is not tied to a lifecycle, so this observer stays registered until
        // onDestroyView removes it.
        viewModel.state.state.observeForever(resultObserver);
        return root;
    }

    /**
     * The list is redrawn from scratch on each emission, and the rows come from whatever data the
     * resource carries; a null resource or null result leaves the progress bar hidden and the list
     * empty.
     */
    private void render(@Nullable Resource<PublicationsSearchResult> resource) {
        progress.setVisibility(resource instanceof Resource.Loading ? View.VISIBLE : View.GONE);
        list.removeAllViews();
        PublicationsSearchResult result = resource == null ? null : resource.getData();
        List<CatalogItem> items = result == null ? null : result.getNewspapers().getData();
        if (items != null) {
            for (CatalogItem item : items) {
                TextView row = new TextView(list.getContext());
                row.setText(item.getTitle());
                list.addView(row);
            }
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Must match the observeForever in onCreateView, or a destroyed view would keep receiving
        // results.
        viewModel.state.state.removeObserver(resultObserver);
        super.onDestroyView(view);
    }

    @Override
    protected void onDestroy() {
        // Null when no view was ever created and nothing assigned the view model.
        if (viewModel != null) {
            viewModel.state.dispose();
        }
        super.onDestroy();
    }
}
