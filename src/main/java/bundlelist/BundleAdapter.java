package bundlelist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.ClickDispatcher;

/**
 * The subscription bundles on offer, one row each (the product name); a click hands the bundle to
 * {@link #listener} (app.ui.click.ClickDispatcher kind 9); none set: the click is dropped.
 */
public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.Holder> {

    /** Told which bundle the reader picked. */
    public interface BundleListener {
        void onBundleSelected(Bundle bundle);
    }

    public final List<Bundle> items = new ArrayList<>();
    @Nullable
    public BundleListener listener;

    /** Shows {@code bundles} instead of the rows shown before. */
    public void setItems(List<Bundle> bundles) {
        items.clear();
        items.addAll(bundles);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Bundle bundle = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(bundle.productName != null ? bundle.productName : bundle.productId);
        row.setOnClickListener(new ClickDispatcher(this, bundle));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
