package viewholders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a publications list: the publication's (issue's) title. */
public class PublicationViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public PublicationViewHolder(TextView itemView) {
        super(itemView);
        title = itemView;
    }
}
