package app.publications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import app.article.view.BaseController;
import app.callbacks2.PublicationsViewModel;
import app.callbacks4.TrialEligibilityRepository;
import app.content.DispatchingConsumer;
import app.fensator.FensaTorPresenter;
import app.injection.AppContext;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The publications hub: the sections of the publications view model in a list under an app bar,
 * refreshed by a swipe. The view model's scrollToTop brings the
 * list back to its start, and a null hub state asks for the list's current position (the steps
 * of ScrollToTopObserver). A trial link ("fensator-details" / "fensator-try") first checks
 * the trial eligibility of the current service (app.content.DispatchingConsumer kind 6).
 */
public class PublicationsHubController extends BaseController {
    public PublicationsViewModel publicationsViewModel;
    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    /** The trial offer shown, at most one. */
    public FensaTorPresenter trialPresenter;
    private final List<Object> items = new ArrayList<>();

    public PublicationsHubController() {
    }

    public PublicationsHubController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        Context context = container.getContext();
        publicationsViewModel = new ViewModelProvider(this).get(PublicationsViewModel.class);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        appBarLayout = new AppBarLayout(context);
        root.addView(appBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setOnRefreshListener(() -> publicationsViewModel.refresh());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemsAdapter());
        refreshLayout.addView(recyclerView);
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The same steps as ScrollToTopObserver (kinds 0 and 1), which is not in the build yet.
        publicationsViewModel.scrollToTop.observe(getViewLifecycleOwner(), scroll -> {
            if (Boolean.TRUE.equals(scroll)) {
                recyclerView.scrollToPosition(0);
                appBarLayout.setExpanded(true);
                publicationsViewModel.scrollToTop.setValue(Boolean.FALSE);
            }
        });
        publicationsViewModel.hubState.observe(getViewLifecycleOwner(), state -> {
            Object current = state == null ? currentHubState() : null;
            if (current != null) {
                publicationsViewModel.hubState.setValue(current);
            }
        });
        publicationsViewModel.sections.observe(getViewLifecycleOwner(), resource -> {
            refreshLayout.setRefreshing(resource instanceof Resource.Loading);
            List<Object> data = resource.getData();
            if (data != null) {
                items.clear();
                items.addAll(data);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        publicationsViewModel.load();
        // A trial link opened the hub (deep link "fensator-details"/"fensator-try", app.catalog2.ResponseMapper kind 9): once.
        String trialPath = getArgs().getString("trial_path");
        if (trialPath != null) {
            getArgs().remove("trial_path");
            openTrialLink(trialPath);
        }
        return root;
    }

    /** Where the list is (its layout manager's saved state): what the hub state is set to when asked. */
    public Object currentHubState() {
        return recyclerView == null || recyclerView.getLayoutManager() == null ? null
                : recyclerView.getLayoutManager().onSaveInstanceState();
    }

    /** A trial link of the hub: checked against the current service's trial eligibility first. */
    public void openTrialLink(String path) {
        getSubscription().add(new TrialEligibilityRepository(AppContext.getInstance().getServiceRegistry())
                .checkTrialEligibility()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingConsumer(path, this), Throwable::printStackTrace));
    }

    private final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            ((TextView) holder.itemView).setText(item instanceof CatalogItem ? ((CatalogItem) item).getTitle() : String.valueOf(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
