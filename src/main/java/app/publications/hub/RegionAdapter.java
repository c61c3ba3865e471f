package app.publications.hub;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.evsanor.dravino.android.publications.model.Region;

/**
 * The regions of the publications filter (the filter's region item, RegionsInfo.regions): one row
 * per region showing its name; a tap tells {@link #listener} (RegionSelectionRelay passes it on to
 * the filter view's listener). Nothing happens while no listener is set.
 */
public final class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionHolder> {

    /** Told which region was tapped. */
    public interface RegionClickListener {
        void onRegionClick(Region region);
    }

    public final List<Region> items;
    public RegionClickListener listener;

    public RegionAdapter(List<Region> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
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
        final Region region = items.get(position);
        ((TextView) holder.itemView).setText(region.getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRegionClick(region);
            }
        });
    }

    /** A row: the region's name. */
    public static final class RegionHolder extends RecyclerView.ViewHolder {
        RegionHolder(TextView row) {
            super(row);
        }
    }
}
