/*
 * Mirrors pager page changes into the view model's selected section. Each selected position is
 * mapped to its ResultsSection through the adapter's sorted sections and then posted. Arriving at
 * Articles from any other section clears the article results first.
 */
package app.publications;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks2.ArticleSearchViewModel;

import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;

import java.lang.ref.WeakReference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SearchPagerAdapter adapter;
    /**
     * Weak, so this pager callback does not keep the view model alive; each use checks whether it
     * has been collected.
     */
    public final WeakReference<ArticleSearchViewModel> viewModelRef;
    public SearchPagerAdapter.ResultsSection currentDestination;

    public TabPageChangeListener(@NotNull SearchResultsController host, @NotNull SearchPagerAdapter adapter2) {
        // Starts as All, so a first selection of Articles still counts as a change and clears the
        // articles.
        this.currentDestination = SearchPagerAdapter.ResultsSection.All;
        this.adapter = adapter2;
        ArticleSearchViewModel articleSearchViewModel = host.viewModel;
        if (articleSearchViewModel != null) {
            this.viewModelRef = new WeakReference<>(articleSearchViewModel);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the sorted TreeSet order; a position beyond the sections throws
        // IndexOutOfBoundsException.
        SearchPagerAdapter.ResultsSection destination = CollectionsKt.toList(this.adapter.sections).get(position);
        // Staying on Articles does not clear the results again.
        if (destination != this.currentDestination && destination == SearchPagerAdapter.ResultsSection.Articles) {
            ArticleSearchViewModel articleSearchViewModel3 = this.viewModelRef.get();
            if (articleSearchViewModel3 != null) {
                articleSearchViewModel3.clearArticles();
            }
        }
        this.currentDestination = destination;
        ArticleSearchViewModel articleSearchViewModel4 = this.viewModelRef.get();
        if (articleSearchViewModel4 != null) {
            MutableLiveData<SearchPagerAdapter.ResultsSection> selectedSection = articleSearchViewModel4.selectedSection;
            if (selectedSection != null) {
                // postValue hands the value to the main thread later, so observers see it only
                // after this call returns.
                selectedSection.postValue(destination);
            }
        }
    }
}
