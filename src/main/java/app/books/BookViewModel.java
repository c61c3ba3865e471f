package app.books;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.books.model.Book;

import app.callbacks4.RequestFunction;
import books.BookRepository;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * The state of a book's screen: the book with its details ({@link #book}). {@link #open} shows a
 * book, fetching its details from the repository only when it has none yet (RequestFunction kind 2).
 */
public class BookViewModel extends ViewModel {
    public final BookRepository repository;

    /** The book shown: loading, loaded with its details, or the error that stopped it. */
    public final MutableLiveData<Resource<Book>> book = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public BookViewModel(BookRepository repository) {
        this.repository = repository;
    }

    /** Shows {@code target}, with its details fetched first when they are missing. */
    @SuppressWarnings("unchecked")
    public void open(Book target) {
        book.setValue(new Resource.Loading<>(target));
        Single<Book> details = Single.just(Unit.INSTANCE).flatMap(new RequestFunction(this, target));
        disposables.add(details.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                loaded -> book.setValue(new Resource.Success<>(loaded)),
                error -> book.setValue(new Resource.Error<>(error.getMessage() == null ? "" : error.getMessage(), true, target, false))));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
