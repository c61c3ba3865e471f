package books;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/** The book reader's user state; errors are turned into messages in its context. */
public final class BookUserViewModel extends ViewModel {
    public final Context context;

    public BookUserViewModel(Context context) {
        this.context = context;
    }
}
