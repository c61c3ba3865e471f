package pages;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.concurrent.Callable;

/** Gives a page slider the item whose pages it shows (the item open in the reader). */
public final class ItemCallback implements Callable<Newspaper> {
    public final Newspaper item;

    public ItemCallback(Newspaper item) {
        this.item = item;
    }

    @Override
    public Newspaper call() {
        return item;
    }
}
