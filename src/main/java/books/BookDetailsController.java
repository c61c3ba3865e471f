package books;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One book's details (description, link, size) as the details screen shows them. They are loaded
 * again by {@link #refresh()}: app.dispatch.CallbackAdapter kind 28 calls it when the service changed.
 */
public class BookDetailsController {

    public final MutableLiveData<Book> book = new MutableLiveData<>();
    private final BookRepository repository;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public BookDetailsController(BookRepository repository, Book book) {
        this.repository = repository;
        this.book.setValue(book);
    }

    /** Fetches the shown book's details again and shows them. */
    public void refresh() {
        Book current = book.getValue();
        if (current == null) {
            return;
        }
        subscriptions.add(repository.fetch(current)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book::setValue, Throwable::printStackTrace));
    }
}
