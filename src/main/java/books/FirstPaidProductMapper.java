/*
 * Turns a list of BookPurchaseProduct into a Single of BookStatus. The status is WithProduct for
 * the first product whose price is exactly 0.0, else NoProduct.
 */
package books;

import com.evsanor.dravino.android.core.catalog.books.model.BookPurchaseProduct;

import java.util.Iterator;
import java.util.List;

import io.reactivex.internal.operators.single.SingleJust;

import kotlin.jvm.internal.Intrinsics;

import purchase.BookStatus;

public final class FirstPaidProductMapper implements io.reactivex.functions.Function {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final FirstPaidProductMapper INSTANCE = new FirstPaidProductMapper();

    @Override
    public final Object apply(Object value) {
        Iterable products = (List) value;
        Intrinsics.checkNotNullParameter(products, "products");
        Iterator iterator = products.iterator();
        Object element;

        // First product whose price is zero
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (((BookPurchaseProduct) element).price != 0.0F);

        BookPurchaseProduct product = (BookPurchaseProduct) element;
        SingleJust result;
        // A null product, from no match, becomes the shared NoProduct instance.
        if (product != null) {
            BookStatus.WithProduct status = new BookStatus.WithProduct(product);
            result = new SingleJust(status);
        } else {
            BookStatus.NoProduct status = BookStatus.NoProduct.INSTANCE;
            result = new SingleJust(status);
        }

        return result;
    }
}
