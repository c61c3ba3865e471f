/*
 * Hides the search view inside the host fragment's search bar whenever the list scrolls
 * vertically. It looks the view up on every scroll instead of holding a reference to it.
 */
package app.publications;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ScrollHideListener extends RecyclerView.OnScrollListener {

    public final PublicationsFragment host;

    public ScrollHideListener(@NotNull PublicationsFragment host2) {
        this.host = host2;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter((Object) recyclerView, "recyclerView");
        // A purely horizontal scroll (dy 0) is ignored. A missing search bar or search view makes
        // the call do nothing.
        if (dy != 0) {
            LinearLayout linearLayout = this.host.searchBar;
            SearchView searchView = linearLayout == null ? null : (SearchView) linearLayout.findViewById(R.id.search);
            if (searchView != null) {
                searchView.hide();
            }
        }
    }
}
