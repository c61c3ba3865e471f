package library;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import app.callbacks3.CallbackDispatcher;
import books.BookRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

/**
 * One book's screen state: it loads the book with its content (description, url, size) from the
 * repository and shows it through {@link #book}; app.callbacks3.CallbackDispatcher kind 4 hands the
 * loaded (book, content) pair to {@link #onBookLoaded}.
 */
public class BookController {
    public final MutableLiveData<Book> book = new MutableLiveData<>();
    private final BookRepository repository;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public BookController(BookRepository repository) {
        this.repository = repository;
    }

    /** Shows the book at once and loads its content. */
    public void open(Book value) {
        book.setValue(value);
        subscriptions.add(repository.fetch(value)
                .map(loaded -> new Pair<>(loaded, loaded.content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this), Throwable::printStackTrace));
    }

    public void onBookLoaded(Book loaded) {
        book.setValue(loaded);
    }

    public void dispose() {
        subscriptions.clear();
    }
}
