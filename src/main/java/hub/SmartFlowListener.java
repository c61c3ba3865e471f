package hub;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.model.Region;

import java.util.List;

import app.ui.click.ClickDispatcher;

/**
 * The regions a hub's flow can be narrowed to: one row per region showing its name; a tap tells
 * {@link #regionListener} which region was picked (app.ui.click.ClickDispatcher kind 17), and does
 * nothing while none is set. Not feed.SmartFlowListener (a flow's card fetch) nor
 * app.publications.hub.RegionAdapter (the publications filter's regions, with its own listener).
 */
public final class SmartFlowListener extends RecyclerView.Adapter<SmartFlowListener.RegionHolder> {

    /** Told which region was picked. */
    public interface RegionListener {
        void onRegionSelected(Region region);
    }

    public final List<Region> regions;
    @Nullable
    public RegionListener regionListener;

    public SmartFlowListener(List<Region> regions, @Nullable RegionListener regionListener) {
        this.regions = regions;
        this.regionListener = regionListener;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @NonNull
    @Override
    public RegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RegionHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionHolder holder, int position) {
        Region region = regions.get(position);
        ((TextView) holder.itemView).setText(region.getName());
        holder.itemView.setOnClickListener(new ClickDispatcher(this, region));
    }

    /** A row: the region's name. */
    public static final class RegionHolder extends RecyclerView.ViewHolder {
        RegionHolder(TextView row) {
            super(row);
        }
    }
}
