package app.publications.hub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks2.HubViewModel;
import app.callbacks2.IssuesState;
import com.evsanor.dravino.android.core.Resource;

/**
 * The list of issues found by a publications filter (PublicationsIssuesController): one row per cid
 * of the view model, showing its publication's title (HubViewModel.titles, filled as the cid's issues
 * arrive) and, when its issues failed to load, the error, and a button that opens the publication's
 * issue calendar. Each row follows its cid's issues state (HubViewModel.latestIssuesLiveDataList)
 * while the owner lives; a tap tells the listener which publication was picked.
 */
public final class IssuesAdapter extends RecyclerView.Adapter<IssuesAdapter.RowHolder> {

    /** Told which issue was tapped. */
    public interface Listener {
        /** The issue with this cid (its publication titled title) was tapped. */
        void onIssueSelected(String cid, String title);

        /** The calendar of the publication with this cid was asked for, from {@code anchor}. */
        void onCalendarSelected(String cid, View anchor);
    }

    public final HubViewModel viewModel;
    public final Listener listener;

    public IssuesAdapter(HubViewModel viewModel, LifecycleOwner owner, Listener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
        List<MutableLiveData<Resource<IssuesState>>> states = viewModel.getLatestIssuesLiveDataList();
        for (int i = 0; i < states.size(); i++) {
            final int position = i;
            states.get(i).observe(owner, new Observer<Resource<IssuesState>>() {
                @Override
                public void onChanged(Resource<IssuesState> resource) {
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.getCids().size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final String cid = viewModel.getCids().get(position);
        List<String> titles = viewModel.titles;
        final String title = titles != null && position < titles.size() ? titles.get(position) : "";
        holder.title.setText(title);
        List<MutableLiveData<Resource<IssuesState>>> states = viewModel.getLatestIssuesLiveDataList();
        Resource<IssuesState> state = position < states.size() ? states.get(position).getValue() : null;
        if (state instanceof Resource.Error) {
            holder.status.setText(((Resource.Error<IssuesState>) state).message);
            holder.status.setVisibility(TextView.VISIBLE);
        } else {
            holder.status.setVisibility(TextView.GONE);
        }
        holder.itemView.setOnClickListener(v -> listener.onIssueSelected(cid, title));
        holder.calendar.setOnClickListener(v -> listener.onCalendarSelected(cid, v));
    }

    /** A row: the publication's title over its status line, and the button of its issue calendar. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView status;
        public final TextView calendar;

        RowHolder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            status = new TextView(row.getContext());
            calendar = new TextView(row.getContext());
            calendar.setText(com.icck.Elespectador.R.string.publications_issues_calendar);
            row.addView(title);
            row.addView(status);
            row.addView(calendar);
        }
    }
}
