package purchase;

import com.evsanor.dravino.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.dravino.android.core.catalog.books.model.BookPurchaseProduct;

/**
 * What the store offers for a book: either a free product that can be taken at once, or nothing
 * that can be had without paying; or the user already holds it ({@link Granted}, the access check's answer).
 */
public abstract class BookStatus {

    BookStatus() {
    }

    /** A free product exists; getting the book means "purchasing" that product. */
    public static final class WithProduct extends BookStatus {
        public final BookPurchaseProduct product;

        public WithProduct(BookPurchaseProduct product) {
            this.product = product;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof WithProduct && ((WithProduct) other).product == product;
        }

        @Override
        public int hashCode() {
            return product != null ? product.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "BookStatus.WithProduct(product=" + product + ")";
        }
    }

    /** No free product: the book cannot be had without paying. */
    public static final class NoProduct extends BookStatus {
        public static final NoProduct INSTANCE = new NoProduct();

        private NoProduct() {
        }

        @Override
        public String toString() {
            return "BookStatus.NoProduct";
        }
    }

    /** The user already has access to the book (the server said so); nothing needs to be had. */
    public static final class Granted extends BookStatus {
        public final BookAccessStatus status;

        public Granted(BookAccessStatus status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "BookStatus.Granted(status=" + status + ")";
        }
    }
}
