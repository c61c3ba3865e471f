/*
 * Toolbar details listener for the issues controller. A filter click opens a filtered list through
 * the page controller on the controller's own router.
 */
package app.publications;

import kotlin.jvm.internal.Intrinsics;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;

public final class ToolbarDetailsListener implements PublicationsListToolbar.DetailsListener {
    public final PublicationsIssuesController fragment;

    public ToolbarDetailsListener(PublicationsIssuesController publicationsIssuesController) {
        this.fragment = publicationsIssuesController;
    }

    @Override
    public final void onFilterClick(NewspaperFilter newspaperFilter) {
        boolean z;
        boolean z2 = true;
        // The last argument is true only when the filter names no publication. cid null with empty
        // cids gives true; cid "p1", or any non-empty cids, gives false.
        if (newspaperFilter.cid == null && newspaperFilter.cids.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            z2 = false;
        }
        this.fragment.getPageController().openFilteredList(this.fragment.getRouter(), false, newspaperFilter, z2);
    }

    @Override
    public final void onFilterSelected(NewspaperFilter newspaperFilter) {
    }

    @Override
    public final void onModeSelected(ViewMode viewMode) {
        Intrinsics.checkNotNullParameter(viewMode, "mode");
    }
}
