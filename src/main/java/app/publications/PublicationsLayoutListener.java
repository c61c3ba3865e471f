/*
 * Layout-change listener that keeps the sections adapter in step with the RecyclerView's width.
 * When the measured width differs from the adapter's stored viewWidth, it stores the new width and
 * reports each run of consecutive PublicationsRow items as changed, leaving the other items alone.
 */
package app.publications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.PublicationsSectionsAdapter;
import com.evsanor.dravino.android.publications.model.HubItemView;

public final class PublicationsLayoutListener implements View.OnLayoutChangeListener {
    public final PublicationsFragment fragment;
    public final RecyclerView recyclerView;

    public PublicationsLayoutListener(PublicationsFragment publicationsFragment, RecyclerView recyclerView) {
        this.fragment = publicationsFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PublicationsSectionsAdapter publicationsSectionsAdapter = this.fragment.sectionsAdapter;
        if (publicationsSectionsAdapter != null) {
            RecyclerView recyclerView = this.recyclerView;
            // Because the comparison is against the stored width, a layout pass that does not
            // change the width rebinds nothing.
            if (publicationsSectionsAdapter.viewWidth != recyclerView.getMeasuredWidth()) {
                publicationsSectionsAdapter.viewWidth = recyclerView.getMeasuredWidth();
                // Rebind every run of consecutive publication rows so they adapt to the new width.
                int itemCount = publicationsSectionsAdapter.getItemCount();
                // i holds the start of the current run of publication rows, or -1 when outside a
                // run. For items [header, row, row, header, row], reaching index 3 notifies the
                // range (1, 2), and the check after the loop notifies (4, 1) for the run that
                // reaches the end. With no items, nothing is notified.
                int i = -1;
                if (itemCount > 0) {
                    int i2 = 0;
                    i = -1;
                    do {
                        int i3 = i2 + 1;
                        if ((HubItemView) publicationsSectionsAdapter.getItem(i2) instanceof HubItemView.PublicationsRow) {
                            if (i == -1) {
                                i = i2;
                            }
                        } else if (i != -1) {
                            publicationsSectionsAdapter.notifyItemRangeChanged(i, i2 - i);
                            i = -1;
                        }
                        i2 = i3;
                    } while (i2 < itemCount);
                }
                if (i != -1) {
                    publicationsSectionsAdapter.notifyItemRangeChanged(i, publicationsSectionsAdapter.getItemCount() - i);
                }
            }
        }
    }
}
