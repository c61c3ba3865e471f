/*
 * A start-element listener with three behaviours, chosen by the constructor used. Kind 0 appends a
 * group's bundle IDs to a list. Kind 1 records a subscription's bundle selection. Any other kind
 * sets a declined-payment flag on a result wrapper. The kind field picks the branch and target
 * holds the object that branch writes to, so each instance serves only one element type.
 */
package app.callbacks4;

import android.sax.StartElementListener;

import app.dates.DateUtils;
import com.evsanor.dravino.android.core.utils.Logger;
import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import catalog.Selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xml.sax.Attributes;

public final class BundleXmlListener implements StartElementListener {
    public final int kind;
    public final Object target;

    @Override
    public final void start(Attributes attributes) {
        SubscriptionStatus info;
        switch (this.kind) {
            case 0:
                List list = (List) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$bundleInGroups");
                String value = attributes.getValue("bundleIds");
                if (value != null) {
                    // Splits on commas with no limit and keeps empty pieces and surrounding
                    // spaces: "a,b,,c" adds "a", "b", "" and "c".
                    list.addAll(kotlin.text.StringsKt.split(value, new String[]{","}, false, 0));
                    return;
                }
                return;
            case 1:
                info = (SubscriptionStatus) this.target;
                try {
                    String value2 = attributes.getValue("bundle-id");
                    // Either trial attribute set to exactly "1" marks the selection as a trial.
                    boolean z = "1".equals(attributes.getValue("is-free-trial-bundle")) || "1".equals(attributes.getValue("is-trial"));
                    Selection selection = new Selection(value2, z);
                    // If parsing the finish date throws, the catch below logs it and returns
                    // before info.bundles is replaced.
                    selection.timestamp = DateUtils.parse(attributes.getValue("finish-date")).getTime();
                    ArrayList arrayList = new ArrayList();
                    Objects.requireNonNull(info);
                    // Replaces the list instead of appending to it. Each bundle element resets the
                    // list to its own selection, so the last element parsed wins.
                    info.bundles = arrayList;
                    arrayList.add(selection);
                    return;
                } catch (Exception e) {
                    Logger.error("BundleInfoParser", "Unable to process bundle info");
                    return;
                }
            default:
                ResultWrapper resultWrapper = (ResultWrapper) this.target;
                // Any status other than exactly "PaymentDeclined", including a missing one, stores
                // false.
                resultWrapper.value = "PaymentDeclined".equals(attributes.getValue("status"));
                return;
        }
    }

    public BundleXmlListener(List bundleInGroups) {
        this.kind = 0;
        this.target = bundleInGroups;
    }

    public BundleXmlListener(SubscriptionStatus info) {
        this.kind = 1;
        this.target = info;
    }

    public BundleXmlListener(ResultWrapper result) {
        this.kind = 2;
        this.target = result;
    }
}
