/*
 * Decides how many grid columns each item of a publication details list spans: wide item types
 * take the full row and everything else a single column.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.view.PublicationDetailsView;

import app.publications.hub.PublicationDetailsAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final PublicationDetailsView view;
    public final int spanCount;


    public PublicationSpanLookup(PublicationDetailsView view, int i) {
        super();
        this.view = view;
        this.spanCount = i;
    }

    @Override
    public int getSpanSize(int i) {
        // Read from the view on each call, so the current adapter is always the one consulted.
        RecyclerView itemsRecycler = this.view.itemsRecycler;
        int itemViewType = 0;
        if (itemsRecycler == null) {
            // An unset recycler throws as a Kotlin uninitialized property.
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.Adapter<?> adapter = itemsRecycler.getAdapter();
        // With no adapter every position counts as type 0 and gets one span.
        Integer viewType = adapter != null ? adapter.getItemViewType(i) : 0;
        boolean wideType;
        // Types 14 and 15 span the full row with any adapter.
        wideType = (viewType != null && viewType.intValue() == 14) || (viewType != null && viewType.intValue() == 15);
        // Type 16 is wide only when the adapter is a PublicationDetailsAdapter.
        boolean detailsWideType = adapter instanceof PublicationDetailsAdapter && viewType != null && viewType.intValue() == 16;
        // Reduces to either flag being true: with spanCount 3, type 15 gives 3, and type 16 under
        // another adapter gives 1.
        if (wideType || !(!detailsWideType)) {
            itemViewType = this.spanCount;
        } else {
            itemViewType = 1;
        }
        return itemViewType;
    }
}
