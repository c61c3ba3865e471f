/*
 * Runs one of five fetches as a Callable, selected by the kind passed in. Kind 0 fetches bundles,
 * kind 1 thumbnail URLs, kind 2 the string config map, kind 3 the result of
 * SubscriptionRepository.fetchAccountStatus, and any other kind the catalogue from CatalogCache.
 * Each XML branch builds a request, attaches SAX listeners to the element paths it needs, executes
 * the request and returns the collections those listeners filled.
 */
package app.callbacks4;

import android.sax.Element;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.net.XmlRequest;

import app.bundles.BundleCidListener;
import app.catalog2.CatalogCache;
import com.evsanor.dravino.android.core.ResultWrapper;
import app.ui.callbacks.XmlNameHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public final class FetchTask implements Callable {
    public final int kind;
    public final Service service;

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                Service service3 = this.service;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service3, "$service");
                // The holder carries the bundle being parsed from the bundle listener to the cid
                // listener; the counter gives each bundle its order.
                kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.IntRef order = new kotlin.jvm.internal.Ref.IntRef();
                ArrayList arrayList = new ArrayList();
                // Collects every product ID that some bundle group names.
                ArrayList arrayList2 = new ArrayList();
                XmlRequest command = new XmlRequest("get-bundles", false, false);
                Element child = command.root.getChild("bundles").getChild("bundle");
                Element child2 = command.root.getChild("bundle-groups").getChild("bundle-group");
                child.setStartElementListener(new BundleStartListener(holder, service3, order, arrayList));
                child.getChild("cids").getChild("item").setStartElementListener(new BundleCidListener(holder));
                child2.setStartElementListener(new BundleXmlListener(arrayList2));
                command.execute(service3, null, 30000, 30000);
                // Runs only after execute, when the group list is complete. A bundle is ungrouped
                // when no group lists its productId: groups naming "a,b" leave bundle "c"
                // ungrouped.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Bundle bundle = (Bundle) it.next();
                    bundle.ungrouped = !arrayList2.contains(bundle.productId);
                }
                return arrayList;
            case 1:
                Service service2 = this.service;
                ImageUrls ius = ImageUrls.INSTANCE;
                ArrayList arrayList3 = new ArrayList();
                XmlRequest command2 = new XmlRequest("get-thumbnail-urls", false, false);
                command2.useCache = false;
                command2.root.getChild("thumbnailUrls").getChild("thumbnailUrl").setEndTextElementListener(new ItemCollector(arrayList3, 0));
                command2.execute(service2, null, 30000, 30000);
                return arrayList3;
            case 2:
                Service service1 = this.service;
                ImageUrls imageUrls = ImageUrls.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service1, "$service");
                XmlRequest command1 = new XmlRequest("get-config", false, false);
                ResultWrapper resultWrapper = new ResultWrapper();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // The same string element gets an end-text listener and a start listener that
                // share resultWrapper; for each element the start listener fires before the
                // end-text one.
                command1.root.getChild("string").setEndTextElementListener(new AttributeValueCollector(linkedHashMap, resultWrapper));
                command1.root.getChild("string").setStartElementListener(new XmlNameHandler(resultWrapper, 1));
                command1.execute(service1, null, 30000, 30000);
                return linkedHashMap;
            case 3:
                return SubscriptionRepository.fetchAccountStatus(this.service);
            default:
                Service service = this.service;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
                // Any kind outside 0 to 3 lands here.
                return CatalogCache.getCatalog(service).fetch();
        }
    }

    /**
     * kind selects the branch in call; every value outside 0 to 3 means the catalogue fetch.
     */
    public FetchTask(Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }
}
