/*
 * A Callable whose _flag picks one of three service calls. Flag 0 authorizes the service, flag 1
 * downloads the active user bundles, and any other value fetches the service's catalog. The call
 * runs on whatever thread invokes call(), and exceptions pass straight to the caller.
 */
package app.callbacks4;

import android.sax.Element;

import app.bundles.UserBundleListener;
import app.catalog2.CatalogCache;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.XmlRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Ref;

public final class ServiceCallable implements Callable {
    public final int _flag;
    public final Service service;

    @Override
    public final Object call() throws Exception {
        switch (_flag) {
            case 0:
                // Returns whatever AuthService.authorize returns for this service.
                return AuthService.authorize(service);
            case 1: {
                final Service service = this.service;

                ArrayList bundles = new ArrayList<>();
                XmlRequest request = new XmlRequest("get-active-user-bundles", false, false);
                // Holder passed to both element listeners below. It is the only state the two
                // listeners share during parsing.
                Ref.ObjectRef bundleResult = new Ref.ObjectRef<>();

                Element bundleInfoEl = request.root.getChild("user-bundles").getChild("user-bundle");
                UserBundleListener bundleInfoListener =
                        new UserBundleListener(bundles, bundleResult);
                // Listeners are attached before execute, so they are in place when the response
                // XML is parsed. The bundle listener gets the list that is returned below.
                bundleInfoEl.setStartElementListener(bundleInfoListener);

                Element itemEl = bundleInfoEl.getChild("bundle-items").getChild("item");
                IssueInfoStartListener moreListener = new IssueInfoStartListener(bundleResult, service);
                itemEl.setStartElementListener(moreListener);

                // Nothing is read from the request afterwards. The returned list holds whatever
                // the listeners added while it ran.
                request.execute(service, null, 30000, 30000);
                return bundles;
            }
            default:
                // Flag values other than 0 and 1 all end up here.
                return CatalogCache.getCatalog(service).fetch();
        }
    }

    /**
     * The flag is stored as given without checks, and both switch branches store the service in
     * the same way.
     */
    public ServiceCallable(Service service, int flag) {
        _flag = flag;
        switch (flag) {
            case 1:
                this.service = service;
                return;
            default:
                this.service = service;
                return;
        }
    }
}
