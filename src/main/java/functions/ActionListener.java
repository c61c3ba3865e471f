package functions;

import android.view.View;

/**
 * The actions of a reader pop-up entry (app.callback.BoundCallback kinds 19 and 12): an entry that
 * opens its own menu anchored to a view (the article's vote control), and the title of the
 * entry's newspaper once it is loaded (title, or the error that stopped it).
 */
public interface ActionListener {

    /** Opens the entry's menu anchored to {@code anchor}. */
    void openMenu(View anchor);

    /** The newspaper's title has loaded ({@code title}, a String) or failed ({@code error}, a Throwable). */
    void bindNewspaperTitle(Object title, Object error);
}
