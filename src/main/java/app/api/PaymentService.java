/*
 * Builds and runs the payment screens' two XML service requests and fills result objects from the
 * parsed answer. Each public method checks connectivity first, then creates an XmlRequest and sets
 * its caching from noCache and the caller's refresh flag. It adds the query parameters and
 * registers element listeners whose lambdas write into a result object they capture, then executes
 * the request against the service. The listeners fire only during execute, so they must all be
 * registered before that call, and the result is complete once it returns.
 */
package app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.evsanor.dravino.android.registration.Subscription;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.config.AppConfig;
import settings.UserSettings;

/**
 * The payment screens' calls to the service: the offer of an issue ("get-issues") and the user's
 * subscription plans ("get-subscriptions"). XML service commands like the
 * rest of the app's server calls; each fails with an IOException while the device is offline.
 * With {@code noCache} set (the confirmation screen), answers are never served from the cache.
 */
public class PaymentService {
    public final AppConfig appConfiguration;
    public final ConnectivityManager networkConnection;
    public final boolean noCache;
    public final UserSettings userSettings;
    public final Context context;

    public PaymentService(AppConfig appConfiguration, ConnectivityManager networkConnection, boolean noCache,
                          UserSettings userSettings, Context context) {
        this.appConfiguration = appConfiguration;
        this.networkConnection = networkConnection;
        this.noCache = noCache;
        this.userSettings = userSettings;
        this.context = context;
    }

    /**
     * With no ConnectivityManager the check is skipped and the request goes ahead; a missing or
     * disconnected active network throws before any request is built.
     */
    private void checkOnline() throws IOException {
        if (networkConnection != null) {
            NetworkInfo info = networkConnection.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                throw new IOException("No network connection");
            }
        }
    }

    /**
     * A new formatter is made on each call, so no formatter is shared between calls; Locale.US
     * keeps the digits ASCII whatever the device locale.
     */
    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * The offer for one issue of a product (title, price, the bundles that include it). {@code cid}
     * narrows the answer to one title of the product when set. {@code refresh} asks for a fresh answer.
     */
    public GetIssuesResponse getIssues(Service service, String productId, Date issueDate, String issueNumber,
                                       String cid, boolean refresh) throws Exception {
        checkOnline();
        XmlRequest request = new XmlRequest("get-issues", false, false);
        // Caching is used only when both flags are false: noCache false with refresh false caches,
        // and either flag true bypasses the cache.
        request.useCache = !(noCache || refresh);
        request.addParameter("product-id", productId);
        if (issueDate != null) {
            request.addParameter("issue-date", formatDate(issueDate));
        }
        if (issueNumber != null) {
            request.addParameter("issue-number", issueNumber);
        }
        if (cid != null) {
            request.addParameter("cid", cid);
        }
        // The response starts out holding the requested values, so fields the server omits keep
        // them; the cid and issue-number listeners overwrite them when the answer carries those
        // elements.
        final GetIssuesResponse response = new GetIssuesResponse();
        response.service = service;
        response.serviceName = service != null ? service.name : null;
        response.productId = productId;
        response.issueDate = issueDate;
        response.issueNumber = issueNumber;
        response.cid = cid;
        request.root.getChild("title").setEndTextElementListener(body -> response.title = body);
        request.root.getChild("product-name").setEndTextElementListener(body -> response.productName = body);
        request.root.getChild("cid").setEndTextElementListener(body -> response.cid = body);
        request.root.getChild("issue-number").setEndTextElementListener(body -> response.issueNumber = body);
        request.root.getChild("issue-format").setEndTextElementListener(body -> response.issueFormat = body);
        request.root.getChild("price").setEndTextElementListener(body -> response.price = body);
        // The currency has no field of its own, so it goes into the attributes map under the
        // element's name.
        request.root.getChild("price-currency").setEndTextElementListener(body -> response.attributes.put("price-currency", body));
        // Only "1" or "true" in any letter case gives true, and any other text gives false; an
        // absent element leaves the field as the new response had it.
        request.root.getChild("purchasable").setEndTextElementListener(body -> response.purchasable = "1".equals(body) || "true".equalsIgnoreCase(body));
        request.execute(service);
        return response;
    }

    /** The subscription plans of the service's user (id, title, price ...). */
    public List<Subscription> getSubscriptions(Service service, boolean refresh) throws Exception {
        checkOnline();
        XmlRequest request = new XmlRequest("get-subscriptions", false, false);
        request.useCache = !(noCache || refresh);
        final List<Subscription> subscriptions = new ArrayList<>();
        // A one-element array lets the lambdas swap the subscription being filled; each
        // subscription start element creates one and appends it, so the list keeps the answer's
        // order and is empty when there are none.
        final Subscription[] current = new Subscription[1];
        android.sax.Element element = request.root.getChild("subscription");
        element.setStartElementListener(attributes -> {
            current[0] = new Subscription();
            subscriptions.add(current[0]);
        });
        // The child listeners write into whichever subscription the latest start element created,
        // which relies on the start listener having run before any child element.
        element.getChild("product-id").setEndTextElementListener(body -> current[0].id = body);
        element.getChild("subscription-name").setEndTextElementListener(body -> current[0].title = body);
        element.getChild("price").setEndTextElementListener(body -> current[0].price = body);
        element.getChild("additional-issue-price").setEndTextElementListener(body -> current[0].additionalIssuePrice = body);
        element.getChild("issue-balance").setEndTextElementListener(body -> current[0].issueBalance = body);
        request.execute(service);
        return subscriptions;
    }
}
