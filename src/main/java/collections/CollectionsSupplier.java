package collections;

import app.injection.AppContext;

import jn.a_2;

import kn.j_2;

/**
 * Supplies the app context's collections source when invoked; the view model uses it as its lazy
 * initializer.
 */
public final class CollectionsSupplier extends j_2 implements a_2 {

    public static final CollectionsSupplier INSTANCE = new CollectionsSupplier();

    public CollectionsSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return AppContext.getInstance().getCollectionsSource();
    }
}
