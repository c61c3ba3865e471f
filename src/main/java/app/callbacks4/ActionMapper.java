/*
 * Serves as one RxJava Function for two call sites, chosen by the kind that each constructor
 * fixes. Kind 0 asks a QueryHolder to change a newspaper's state for the incoming catalog item,
 * using the stored service and flag. Kind 1 asks a BooksHelper's repository to delete the stored
 * book.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.books.model.Book;

import books.BooksHelper;
import app.data.QueryHolder;

/**
 * Which fields are read depends on kind: kind 0 stores a QueryHolder target and a Service payload,
 * kind 1 stores a BooksHelper target and a Book payload.
 */
public final class ActionMapper implements io.reactivex.functions.Function {
    public final Object payload;
    public final Object target;
    public final boolean flag;
    public final int kind;

    public ActionMapper(QueryHolder target, Service payload, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        kind = 0;
    }

    public ActionMapper(BooksHelper target, Book payload, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        kind = 1;
    }

    @Override
    public final Object apply(Object obj) {
        // Only the two constructors set kind, so it is 0 or 1. Every non-zero kind takes the book
        // branch, and that branch ignores obj.
        switch (kind) {
            case 0:
                return ((QueryHolder) target).changeNewspaperState((Service) payload, (CatalogItem) obj, flag);
            default:
                return ((BooksHelper) target).repository.deleteBook((Book) payload, flag);
        }
    }
}
