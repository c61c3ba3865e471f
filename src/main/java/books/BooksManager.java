package books;

import android.content.Context;

/**
 * The app-wide holder of the books feature, created once at start (AppStartup) and kept on the
 * app context as booksManager. It keeps the application context, so book screens and loaders
 * reached later never hold on to an activity.
 */
public final class BooksManager {

    public final Context context;

    public BooksManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
