/*
 * Rebinds the interests search results view to its view model and lifecycle owner when invoked
 * with a view, by delegating to the view's static bindViewModel.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView;

import androidx.lifecycle.LifecycleOwner;
import app.callbacks2.ArticleSearchViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SearchInterestsClickHandler extends Lambda implements Function1 {


    public final SearchResultsInterestsView view;
    public final LifecycleOwner owner;
    public final ArticleSearchViewModel viewModel;

    public SearchInterestsClickHandler(SearchResultsInterestsView view, LifecycleOwner owner, ArticleSearchViewModel viewModel) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object view) {
        // The passed view is only checked for null; the binding uses the captured fields.
        Intrinsics.checkNotNullParameter((View) view, "it");
        SearchResultsInterestsView.bindViewModel(this.view, this.owner, this.viewModel);
        // Kotlin's one-argument function contract needs Unit as the result.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
