package model;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the catalog controller's newspapers state: one of the user's active bundles (from the
 * service's get-active-user-bundles answer) with the publications it gives. {@code type} is the
 * bundle's id, so cancelling a bundle drops its category (catalog.ResourceTask).
 */
public class Category {
    public int type;
    public String name;
    public String productId;
    public final List<CatalogItem> items = new ArrayList<>();

    public Category() {
    }

    public Category(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
