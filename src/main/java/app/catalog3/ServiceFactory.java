/*
 * Lazy initializer that returns the catalog repository from Components; CatalogViewModel passes
 * its single shared instance to kotlin's lazy.
 */
package app.catalog3;

import di.Components;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Components.get().getCatalogRepository();
    }
}
