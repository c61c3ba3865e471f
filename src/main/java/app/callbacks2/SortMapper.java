package app.callbacks2;

import androidx.arch.core.util.Function;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.books.model.Book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The books found, sorted by title (case-insensitive; books without a title last). The resource
 * keeps its state and paging flag; only its list is replaced by the sorted copy.
 */
public final class SortMapper implements Function<Resource<List<Book>>, Resource<List<Book>>> {

    private static final Comparator<Book> BY_TITLE = (a, b) -> {
        String ta = a == null ? null : a.title;
        String tb = b == null ? null : b.title;
        if (ta == null) return tb == null ? 0 : 1;
        if (tb == null) return -1;
        return ta.compareToIgnoreCase(tb);
    };

    private final ArticleSearchViewModel viewModel;

    public SortMapper(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource<List<Book>> apply(Resource<List<Book>> books) {
        if (books == null || books.data == null) {
            return books;
        }
        List<Book> sorted = new ArrayList<>(books.data);
        Collections.sort(sorted, BY_TITLE);
        return books.withData(sorted);
    }
}
