/*
 * Holds one filter-list entry made of a newspaper filter, a list of book categories and the View
 * that presents them; all three are set once in the constructor and never change.
 */
package catalog.filter;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;

import java.util.List;

public final class BookCategoryItem extends FilterListItem {
    public final NewspaperFilter filter;
    public final View view;
    public final List<BookCategory> bookCategories;

    public BookCategoryItem(NewspaperFilter newspaperFilter, List<BookCategory> list, View view) {
        this.filter = newspaperFilter;
        this.bookCategories = list;
        this.view = view;
    }
}
