/*
 * Holds one mutable reference to a library item, replaceable after construction.
 */
package app.download;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public class LibraryItemHolder {
    public Newspaper item;

    public LibraryItemHolder(Newspaper newspaper) {
        this.item = newspaper;
    }
}
