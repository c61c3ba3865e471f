package app.publications.hub;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;

import analytics.AnalyticsTracker;
import app.ui.click.ClickDispatcher;

/**
 * The banners above the publications: the hotspot services banner ("free reading nearby": places
 * that give their guests free access). Its button asks for the location permission and tracks the
 * banner's "proceed" (app.ui.click.ClickDispatcher kind 15); a tap on the rest of the banner tells
 * {@link #listener} (e.g. app.publications.ui.BannersListenerAdapter, which passes it on to the
 * banners view's listener).
 */
public final class BannersAdapter extends RecyclerView.Adapter<BannersAdapter.BannerHolder> {

    /** Told when a banner is tapped. */
    public interface BannersListener {
        void onBannerAction();
    }

    /** Tracks the banners' actions. */
    public final AnalyticsTracker tracker;
    public final BannersListener listener;

    public BannersAdapter(AnalyticsTracker tracker, BannersListener listener) {
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setText(R.string.banner_hotspots_title);
        row.addView(title);
        TextView description = new TextView(parent.getContext());
        description.setText(R.string.nearby_gifts_description);
        row.addView(description);
        Button action = new Button(parent.getContext());
        action.setText(R.string.banner_hotspots_action);
        action.setOnClickListener(new ClickDispatcher(parent, this));
        row.addView(action);
        row.setOnClickListener(v -> listener.onBannerAction());
        return new BannerHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
    }

    /** The hotspot services banner. */
    public static final class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(LinearLayout row) {
            super(row);
        }
    }
}
