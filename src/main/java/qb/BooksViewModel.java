package qb;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import books.BookRepository;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;

import kotlin.Unit;
import reader.ArticleLoader;

/**
 * The books screen's state: the pages of books the repository delivers (as Resource values) in
 * {@link #books}. The article loader opens a book's content.
 */
public class BooksViewModel extends ViewModel {

    public final BookRepository repository;
    public final ArticleLoader articleLoader;
    public final MutableLiveData<Resource<BookPagedResult>> books = new MutableLiveData<>();

    public BooksViewModel(BookRepository repository, ArticleLoader articleLoader) {
        this.repository = repository;
        this.articleLoader = articleLoader;
    }

    /** Loads page {@code pageIndex} (0 = the first); each state of the load reaches {@link #books}. */
    public void load(int pageIndex) {
        repository.observeBooks(pageIndex, resource -> {
            books.postValue(resource);
            return Unit.INSTANCE;
        });
    }
}
