/*
 * Builds one Bundle from the attributes of each bundle element during a SAX parse. The holder, the
 * order counter and the output list are shared with the code that registers the listener. The
 * counter numbers bundles in document order. The list collects only bundles whose status attribute
 * is 1. The holder keeps the latest bundle so that listeners on its child elements can fill it in.
 * Missing or malformed attributes fall back to defaults, except product-id, whose absence fails a
 * null check and throws.
 */
package app.callbacks4;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

import app.util.ValueParser;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public final class BundleStartListener implements StartElementListener {
    /**
     * Receives every new bundle, including ones left out of the list because of their status.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef holder;
    public final Service service;
    /**
     * Next order value. It is incremented for every bundle, listed or not, so the listed orders
     * can have gaps: if the bundle with order 1 has status 0, the list holds orders 0 and 2.
     */
    public final kotlin.jvm.internal.Ref.IntRef order;
    public final List bundles;

    public BundleStartListener(kotlin.jvm.internal.Ref.ObjectRef holder, Service service, kotlin.jvm.internal.Ref.IntRef order, List bundles) {
        this.holder = holder;
        this.service = service;
        this.order = order;
        this.bundles = bundles;
    }

    @Override
    public final void start(Attributes attributes) {
        kotlin.jvm.internal.Ref.ObjectRef bundle = this.holder;
        Service service = this.service;
        kotlin.jvm.internal.Ref.IntRef order = this.order;
        List bundles = this.bundles;
        // These checks throw if any captured value is null, before any attribute is read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "$bundle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(order, "$order");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundles, "$bundles");
        // A start with no attributes builds nothing and leaves the counter and the holder
        // unchanged.
        if (attributes != null) {
            long j = service.id;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributes, "attributes");

            Bundle bundle2 = new Bundle();
            bundle2.serviceId = j;
            String value = attributes.getValue("product-id");
            // A missing product-id throws here and stops the parse, because productId may not be
            // null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "attributes.getValue(\"product-id\")");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
            bundle2.productId = value;
            bundle2.productName = attributes.getValue("product-name");
            try {
                String value2 = attributes.getValue("product-type");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2, "attributes.getValue(\"product-type\")");
                // valueOf needs the exact constant name. An unknown or missing product-type lands
                // in the catch and becomes Undefined.
                bundle2.productType = Bundle.Type.valueOf(value2);
            } catch (Exception unused) {
                bundle2.productType = Bundle.Type.Undefined;
            }
            // Joins the date value and its type. A missing part becomes the text "null": value "3"
            // with type "M" gives "3M", while "3" with no type gives "3null".
            bundle2.issueDateFrom = kotlin.jvm.internal.Intrinsics.stringPlus(attributes.getValue("issue-date-from"), attributes.getValue("issue-date-from-type"));
            bundle2.issueDateTo = kotlin.jvm.internal.Intrinsics.stringPlus(attributes.getValue("issue-date-to"), attributes.getValue("issue-date-to-type"));
            String value3 = attributes.getValue("issue-date-to");
            // A missing or non-numeric issue-date-to gives 0, no limit (Bundle.isAvailable).
            bundle2.issueDateToCount = ValueParser.parseInt(value3, 10, 0);
            bundle2.issueDateToType = attributes.getValue("issue-date-to-type");
            bundle2.flexible = ValueParser.parseBoolean(attributes.getValue("is-flexible"));
            bundle2.renewable = ValueParser.parseBoolean(attributes.getValue("is-renewable"));
            bundle2.renewableInAppStore = ValueParser.parseBoolean(attributes.getValue("is-renewable-in-appstore"));
            bundle2.subscription = ValueParser.parseBoolean(attributes.getValue("is-subscription"));
            String startDateValue = attributes.getValue("bundle-start-date");
            Date startDate;
            try {
                // A missing or malformed start date falls back to the time of parsing.
                startDate = ValueParser.DATE_FORMAT.parse(startDateValue);
            } catch (ParseException | NullPointerException e) {
                startDate = new Date();
            }
            bundle2.startDate = startDate;
            bundle2.issuesLimit = ValueParser.parseInt(attributes.getValue("issues-limit"), 10, 0);
            bundle2.prepaidIssuesExpiredAfter = attributes.getValue("prepaid-issues-expired-after");
            bundle2.itunesProductId = attributes.getValue("itunes-product-id");
            bundle2.currency = attributes.getValue("currency");
            bundle2.price = attributes.getValue("bundle-price");
            // A missing or non-numeric status parses to 0, so such a bundle is never added to the
            // list.
            bundle2.status = ValueParser.parseInt(attributes.getValue("status"), 10, 0);
            bundle2.unlimited = ValueParser.parseBoolean(attributes.getValue("is-unlimited"));
            // Post-increment through the shared IntRef: the first bundle gets 0, the second 1, and
            // so on.
            int i = order.element;
            order.element = i + 1;
            bundle2.order = i;
            if (bundle2.status == 1) {
                bundles.add(bundle2);
            }
            // Set even for bundles left out of the list, so listeners on child elements still fill
            // them in.
            bundle.element = bundle2;
        }
    }
}
