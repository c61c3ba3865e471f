/*
 * Passes a tapped region from the region adapter to the filter view's listener, which is read at
 * the moment of each click.
 */
package app.publications.ui;

import app.publications.hub.RegionAdapter;
import com.evsanor.dravino.android.publications.model.Region;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;

public final class RegionSelectionRelay implements RegionAdapter.RegionClickListener {

    public final PublicationsFilterView publicationsFilterView;

    public RegionSelectionRelay(PublicationsFilterView publicationsFilterView) {
        this.publicationsFilterView = publicationsFilterView;
    }

    @Override
    public void onRegionClick(Region region) {
        // With no listener set, the click is silently dropped; the region value is not checked for
        // null.
        PublicationsFilterView.Listener listener = publicationsFilterView.getListener();
        if (listener != null) {
            listener.onRegionSelected(region);
        }
    }
}
