/*
 * Passes a book category chosen in the category adapter on to the PublicationsFilterView's current
 * listener, together with the filter it applies to.
 */
package app.publications.ui;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;

import adapters.BookCategoryAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class BookCategoryFilterListener implements BookCategoryAdapter.BookCategoryCallback {

    public final PublicationsFilterView view;

    public BookCategoryFilterListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onBookCategorySelected(BookCategory category, NewspaperFilter filter) {
        // A null filter fails here, before the view's listener is reached.
        Intrinsics.checkNotNullParameter(filter, "filter");
        PublicationsFilterView.Listener listener = view.getListener();
        // With no listener attached the selection is dropped without error.
        if (listener != null) {
            listener.onBookCategorySelected(category, filter);
        }
    }
}
