package library;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryState;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.catalog2.CatalogCallable;
import app.injection.AppContext;
import app.mapping.TaskResultMapper;
import download.DownloadController;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import panels.LibraryPanel;
import toolbar.ToolbarModel;

/**
 * The my-library tab's screen (ScreenFactory.getMyLibraryClass): the library is loaded from the
 * "newspapers" table off the main thread (MyLibraryState.inProgress meanwhile; a failure goes to
 * TaskResultMapper.MYLIBRARY_NOTIFIER), then its presenter (made by CatalogCallable kind 1) lists the
 * held issues in library order, removed ones left out. The edit toolbar (ToolbarActionsView) works on
 * the items shown: select, delete with a confirmation, lock and unlock; a change of the selection
 * lists the library again.
 */
public class LibraryScreen extends LibraryPanel {

    public final LibraryView libraryView = new LibraryView();
    /** The items shown and the edit toolbar's selection; made with the view. */
    public ToolbarModel model;
    private final Adapter adapter = new Adapter();
    private TextView empty;

    public LibraryScreen() {
    }

    public LibraryScreen(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.s6h9_my_library, container, false);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        model = new ToolbarModel(metrics.widthPixels, metrics.heightPixels, 0, 0);
        ((FrameLayout) view.findViewById(R.id.my_library_toolbar)).addView(new ToolbarActionsView(view.getContext(), model));
        RecyclerView list = view.findViewById(R.id.my_library_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
        // A tap on an issue opens it (app.callbacks.ResultCallback kind 13: the issue's screen).
        adapter.onOpen = new app.callbacks.ResultCallback(this);
        empty = view.findViewById(R.id.my_library_empty);
        getSubscription().add(model.selectionChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(selection -> showLibrary()));
        getSubscription().add(new SingleFromCallable<>(() -> {
                    MyLibraryState.inProgress = true;
                    try {
                        AppContext.get().myLibrary.load();
                    } finally {
                        MyLibraryState.inProgress = false;
                    }
                    return new CatalogCallable(libraryView).call();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presenter -> showLibrary(), TaskResultMapper.MYLIBRARY_NOTIFIER));
        return view;
    }

    /** Lists the library's issues as its presenter orders them, leaving out the removed ones. */
    public void showLibrary() {
        if (libraryView.presenter == null || model == null) {
            return;
        }
        List<Newspaper> items = new ArrayList<>();
        for (Newspaper item : libraryView.presenter.buildItems()) {
            if (!item.isRemoved()) {
                items.add(item);
            }
        }
        model.items.clear();
        model.items.addAll(items);
        adapter.items = items;
        adapter.notifyDataSetChanged();
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One row an issue: its title and date, then its download badge (DownloadProgressView, drawn by
     * app.callbacks2.DispatchingListener kind 18: a locked issue shows the lock).
     */
    static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Newspaper> items = new ArrayList<>();
        /** Told the issue tapped (an IssueSelectedEvent); null: rows do nothing. */
        io.reactivex.functions.Consumer<Object> onOpen;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new DownloadProgressView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Newspaper item = items.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            TextView title = (TextView) row.getChildAt(0);
            title.setText(item.getDisplayName());
            ((DownloadProgressView) row.getChildAt(1)).bind(new DownloadController(item));
            title.setOnClickListener(v -> {
                try {
                    if (onOpen != null) {
                        onOpen.accept(new messages.IssueSelectedEvent(item));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
