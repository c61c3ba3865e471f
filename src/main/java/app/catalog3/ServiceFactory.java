package app.catalog3;

import di.Components;

import jn.a_2;

import kn.j_2;

/**
 * Provider for the catalog repository, used to fill CatalogViewModel's catalogApi delegate.
 */
public final class ServiceFactory extends j_2 implements a_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Components.get().getCatalogRepository();
    }
}
