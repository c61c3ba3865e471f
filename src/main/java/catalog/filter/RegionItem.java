/*
 * A filter-list entry that carries a RegionsInfo and the View that shows it; both fields are final
 * and are set only in the constructor.
 */
package catalog.filter;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.RegionsInfo;

public final class RegionItem extends FilterListItem {
    public final View view;
    public final RegionsInfo regionsInfo;

    public RegionItem(NewspaperFilter newspaperFilter, RegionsInfo regionsInfo, View view) {
        this.regionsInfo = regionsInfo;
        this.view = view;
    }
}
