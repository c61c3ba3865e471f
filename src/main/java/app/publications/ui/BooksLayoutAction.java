package app.publications.ui;

import androidx.lifecycle.Observer;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.adapter.BooksAdapter;
import com.evsanor.dravino.android.publications.view.SearchResultsBooksView;

import java.util.Map;

import app.callbacks2.ArticleSearchViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the book results page once it is laid out (SearchPagerAdapter schedules it): gives the
 * grid a BooksAdapter reporting to the view, lets the view observe the view model's books for the
 * owner's lifetime, and restores the grid's saved scroll position. The books counterpart of
 * PublicationsLayoutAction; the observer is removed again by the view's onClear when it detaches
 * or is bound anew.
 */
public final class BooksLayoutAction extends Lambda implements Function1 {

    public final SearchResultsBooksView view;
    public final LifecycleOwner owner;
    public final ArticleSearchViewModel viewModel;

    public BooksLayoutAction(SearchResultsBooksView view, LifecycleOwner owner, ArticleSearchViewModel viewModel) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object it) {
        // A pending onClear from an earlier binding runs first, so it runs at most once.
        Function0<Unit> clear = view.getOnClear();
        if (clear != null) {
            clear.invoke();
        }
        view.setOnClear(null);
        final SearchResultsBooksView booksView = view;
        final ArticleSearchViewModel model = viewModel;
        booksView.itemsRecycler.setAdapter(new BooksAdapter(booksView));
        model.books.observe(owner, (Observer) booksView);
        booksView.setOnClear(() -> {
            model.books.removeObserver((Observer) booksView);
            return Unit.INSTANCE;
        });
        RecyclerView.LayoutManager layoutManager = booksView.itemsRecycler.getLayoutManager();
        if (layoutManager != null) {
            Map<String, Parcelable> states = model.getSavedViewStates();
            layoutManager.onRestoreInstanceState(states.get(booksView.viewStateKey));
        }
        return Unit.INSTANCE;
    }
}
