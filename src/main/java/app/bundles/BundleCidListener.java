package app.bundles;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo;

import kotlin.jvm.internal.Ref;
import org.xml.sax.Attributes;

/**
 * Reads one cids/item element of a bundle in the get-bundles answer: the title (its "cid"
 * attribute) is added to the newspapers of the bundle being read ({@link #current}, set by
 * app.callbacks4.BundleStartListener). An item without a cid, or outside a bundle, is skipped.
 */
public final class BundleCidListener implements StartElementListener {

    public final Ref.ObjectRef current;

    public BundleCidListener(Ref.ObjectRef current) {
        this.current = current;
    }

    @Override
    public void start(Attributes attributes) {
        Object element = current.element;
        String cid = attributes.getValue("cid");
        if (!(element instanceof Bundle) || cid == null) {
            return;
        }
        Bundle bundle = (Bundle) element;
        bundle.newspapers.add(new NewspaperBundleInfo(cid, bundle.productId));
    }
}
