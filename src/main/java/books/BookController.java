package books;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import java.util.Collections;
import java.util.List;

import app.dispatch.CallbackAdapter;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The books the user holds (bought or borrowed, "active"). Each list that arrives replaces
 * {@link #activeBooks}, and app.dispatch.CallbackAdapter kind 27 puts every active book the library
 * doesn't hold yet into the library. (library.BookController is one book's screen: another class.)
 */
public class BookController {

    public List<Book> activeBooks = Collections.emptyList();

    /** Takes the active books from {@code books} when it answers. */
    public Disposable observe(Single<List<Book>> books) {
        return books.subscribe(new CallbackAdapter(this), Throwable::printStackTrace);
    }
}
