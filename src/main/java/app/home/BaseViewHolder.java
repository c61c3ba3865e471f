package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the app's lists. {@link BaseRecyclerAdapter} calls {@link #recycle()} when the
 * holder's view is recycled, so a holder can let go of what it bound (image loads, listeners,
 * subscriptions); a holder that binds nothing of the kind keeps this base version, which has
 * nothing to release.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Releases what the holder bound; called when its view is recycled. */
    public void recycle() {
    }
}
