package app.bundles;

import android.sax.StartElementListener;

import java.util.List;

import app.util.ValueParser;
import kotlin.jvm.internal.Ref;
import model.Category;
import org.xml.sax.Attributes;

/**
 * Reads one user-bundle element of the get-active-user-bundles answer: a new category for the
 * bundle (its id as the type, its product's name and id) is added to {@link #bundles} and becomes
 * the {@link #current} one, to which the bundle's items (app.callbacks4.IssueInfoStartListener) are
 * added. The attribute names are those of the service's other bundle elements (bundle-id,
 * product-name, product-id).
 */
public final class UserBundleListener implements StartElementListener {

    public final List<Category> bundles;
    public final Ref.ObjectRef<Category> current;

    @SuppressWarnings("unchecked")
    public UserBundleListener(List bundles, Ref.ObjectRef current) {
        this.bundles = bundles;
        this.current = current;
    }

    @Override
    public void start(Attributes attributes) {
        Category category = new Category(ValueParser.parseInt(attributes.getValue("bundle-id"), 10, 0),
                attributes.getValue("product-name"));
        category.productId = attributes.getValue("product-id");
        bundles.add(category);
        current.element = category;
    }
}
