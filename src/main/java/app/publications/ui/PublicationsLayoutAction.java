/*
 * Sets up the publications search-results list once the view has been measured, then wires it to
 * the view model. It first runs and clears any cleanup left by an earlier setup, derives each
 * item's size from the column count and the recycler's usable width, installs a fresh adapter and
 * scroll listener, starts observing results and status, stores a new cleanup action, and finally
 * restores the saved scroll position for the view's state key.
 */
package app.publications.ui;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView;

import app.callbacks2.ArticleSearchViewModel;
import app.layout.GridMath;
import app.publications.hub.SearchResultsPublicationsAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Map;

public final class PublicationsLayoutAction extends Lambda implements Function1 {

    public final SearchResultsPublicationsView view;
    public final LifecycleOwner owner;
    public final ArticleSearchViewModel viewModel;


    public PublicationsLayoutAction(SearchResultsPublicationsView view, LifecycleOwner owner, ArticleSearchViewModel viewModel) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }


    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        // Running the previous cleanup before rebinding keeps an earlier binding from staying
        // attached alongside this one.
        Function0<Unit> layoutAction = this.view.getOnClear();
        if (layoutAction != null) {
            layoutAction.invoke();
        }
        // Cleared before the new action is set, so a failure in between leaves no stale cleanup to
        // run twice.
        this.view.setOnClear(null);
        SearchResultsPublicationsView nspapedetailsview = this.view;
        LifecycleOwner childFraglifecycleOwner = this.owner;
        ArticleSearchViewModel articlesearchViewModel = this.viewModel;
        int columns = nspapedetailsview.getResources().getInteger(com.icck.Elespectador.R.integer.publications_column_count);
        // Usable width excludes the recycler's horizontal padding, so it needs the view measured
        // first.
        int listViewWidth = nspapedetailsview.getMeasuredWidth() - nspapedetailsview.itemsRecycler.getPaddingLeft() - nspapedetailsview.itemsRecycler.getPaddingRight();
        int viewWidth = GridMath.columnWidth(nspapedetailsview.getHorizontalItemSpacing(), columns, listViewWidth, columns);
        // Items are 1.29 times as tall as wide: a 200px column gives 258px.
        int viewHeight = (int) (((float) viewWidth) * 1.29f);
        nspapedetailsview.itemsRecycler.setAdapter(new SearchResultsPublicationsAdapter(new Point(viewWidth, viewHeight), false, nspapedetailsview.subscriptions, childFraglifecycleOwner, articlesearchViewModel, 0, 32));
        nspapedetailsview.itemsRecycler.addOnScrollListener(new ScrollIdleListener(articlesearchViewModel));
        // The view itself is the results observer, while status goes to its separate
        // stateObserver.
        articlesearchViewModel.publicationsResults.observe(childFraglifecycleOwner, nspapedetailsview);
        articlesearchViewModel.publicationsStatus.observe(childFraglifecycleOwner, nspapedetailsview.stateObserver);
        // This action undoes the bindings made here the next time the view is cleared.
        nspapedetailsview.setOnClear(new SearchResultsRefreshAction(nspapedetailsview, articlesearchViewModel));
        RecyclerView.LayoutManager layoutManager = nspapedetailsview.itemsRecycler.getLayoutManager();
        if (layoutManager != null) {
            ArticleSearchViewModel searchViewModel = nspapedetailsview.viewModelRef.get();
            Map<String, Parcelable> map = searchViewModel != null ? searchViewModel.scrollStates : null;
            // A missing view model, map or key restores a null state.
            layoutManager.onRestoreInstanceState(map != null ? map.get(nspapedetailsview.stateKey) : null);
        }

        return Unit.INSTANCE;
    }
}
