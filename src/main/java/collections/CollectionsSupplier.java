/*
 * Kotlin Function0 that returns the AppContext collections source each time it is invoked;
 * CollectionViewModel passes INSTANCE to CoreUtilsKt.lazy.
 */
package collections;

import app.injection.AppContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CollectionsSupplier extends Lambda implements Function0 {

    /**
     * It holds no state, so one shared instance serves all callers.
     */
    public static final CollectionsSupplier INSTANCE = new CollectionsSupplier();

    public CollectionsSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return AppContext.getInstance().getCollectionsSource();
    }
}
