package app.publications.hub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a publication's details list (PublicationDetailsAdapter): an issue thumbnail, the
 * service selection header (ViewModelObserver fills its spinner) or the loading row.
 */
public class DetailsViewHolder extends RecyclerView.ViewHolder {

    public DetailsViewHolder(View itemView) {
        super(itemView);
    }
}
