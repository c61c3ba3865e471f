package com.evsanor.dravino.android.core.catalog.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A product of a service's get-bundles answer (app.callbacks4.BundleStartListener reads the
 * attributes): a subscription or issue pack for some titles ({@link #newspapers}, one entry per cid;
 * cid "all" means every title). {@link #catalogItems} holds the catalog items of those cids once
 * the catalog controller has resolved them.
 */
public class Bundle implements Parcelable {

    /** The product-type attribute; names must match the service's text exactly. */
    public enum Type {
        Undefined,
        Subscription,
        SingleIssue,
        IssuePack
    }

    public long serviceId;
    public String productId = "";
    public String productName;
    public Type productType = Type.Undefined;
    /** issue-date-from / issue-date-to with their type appended (e.g. "7d"). */
    public String issueDateFrom;
    public String issueDateTo;
    public int issueDateToCount;
    public String issueDateToType;
    public boolean flexible;
    public boolean renewable;
    public boolean renewableInAppStore;
    public boolean subscription;
    public Date startDate;
    public int issuesLimit;
    public String prepaidIssuesExpiredAfter;
    /** The store's product id (billing sku). */
    public String itunesProductId;
    public String currency;
    /** The bundle-price attribute, later replaced by the store's formatted price when it has one. */
    public String price;
    public int status;
    public boolean unlimited;
    /** Position in the service's answer. */
    public int order;
    /** True when no bundle group of the answer lists this bundle. */
    public boolean ungrouped;
    /** Set when the user already holds this bundle. */
    public boolean purchased;
    /** The purchase must be charged in full (no pro-rating). */
    public boolean forceFullPurchase;
    /** The in-app product of an issue response that sells this bundle, when there is one. */
    public IapProduct iapProduct;
    public final List<NewspaperBundleInfo> newspapers = new ArrayList<>();
    public final List<CatalogItem> catalogItems = new ArrayList<>();

    public Bundle() {
    }

    public String getId() {
        return this.productId;
    }

    public String getBundleId() {
        return this.productId;
    }

    public String getTitle() {
        return this.productName;
    }

    public IapProduct getIapProduct() {
        return this.iapProduct;
    }

    public void setIapProduct(final IapProduct iapProduct) {
        this.iapProduct = iapProduct;
    }

    public boolean isPurchased() {
        return this.purchased;
    }

    public boolean getForceFullPurchase() {
        return this.forceFullPurchase;
    }

    public int getSortOrder() {
        return this.order;
    }

    /** The billing sku, null when the bundle is not sold through the store. */
    public String getSku() {
        final String sku = this.itunesProductId;
        return sku == null || sku.length() == 0 ? null : sku;
    }

    public String sku() {
        return getSku();
    }

    /** The cids of the bundle's titles, in the service's order. */
    public List<String> getCids() {
        final ArrayList<String> cids = new ArrayList<>(this.newspapers.size());
        for (final NewspaperBundleInfo info : this.newspapers) {
            cids.add(info.cid);
        }
        return cids;
    }

    public List<String> cids() {
        return getCids();
    }

    /** The resolved catalog items of the bundle's titles. */
    public List<CatalogItem> getCatalogItems() {
        return this.catalogItems;
    }

    /** The bundle gives every title (its cids list holds "all"). */
    public boolean isAnyTitle() {
        for (final NewspaperBundleInfo info : this.newspapers) {
            if ("all".equals(info.cid)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAnyCid(final String... cids) {
        if (isAnyTitle()) {
            return true;
        }
        for (final NewspaperBundleInfo info : this.newspapers) {
            for (final String cid : cids) {
                if (cid != null && cid.equals(info.cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSingleIssue() {
        return this.productType == Type.SingleIssue;
    }

    /** The bundle buys one issue: a single-issue product or a pack limited to one issue. */
    public boolean coversSingleIssue() {
        return isSingleIssue() || (!this.unlimited && this.issuesLimit == 1);
    }

    /**
     * The price as a number, 0 when there is none. Currency signs and grouping are dropped:
     * "4.99", "$4.99" and "4,99 €" give 4.99.
     */
    public double price() {
        final String text = this.price;
        if (text == null) {
            return 0.0;
        }
        final StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if ((c == '.' || c == ',') && digits.length() > 0) {
                digits.append('.');
            }
        }
        // Only the last separator is decimal: "1.234,50" gives 1234.50.
        String number = digits.toString();
        final int last = number.lastIndexOf('.');
        if (last >= 0) {
            number = number.substring(0, last).replace(".", "") + number.substring(last);
        }
        if (number.length() == 0 || number.equals(".")) {
            return 0.0;
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public String getFormattedPrice() {
        return NewspaperBundleInfo.formatPrice(price(), this.currency);
    }

    /** The charging period from the issue-date-to range: 3 months quarterly, 6 half-yearly, 12 or a year yearly. */
    public BundleFeeType getFeeType() {
        final String type = this.issueDateToType == null ? "" : this.issueDateToType.toLowerCase();
        if (type.startsWith("y")) {
            return this.issueDateToCount == 1 ? BundleFeeType.Yearly : BundleFeeType.Monthly;
        }
        if (type.startsWith("m")) {
            return BundleFeeType.ofMonths(this.issueDateToCount);
        }
        return BundleFeeType.Monthly;
    }

    /**
     * Whether an issue of {@code issueDate} is still within the bundle's reach: issue-date-to gives
     * how far back (count and unit: d, w, m, y) issues are included. No date or no limit: available.
     */
    public boolean isAvailable(final Date issueDate) {
        if (issueDate == null || this.issueDateToCount <= 0 || this.issueDateToType == null) {
            return true;
        }
        final Calendar limit = Calendar.getInstance();
        final String type = this.issueDateToType.toLowerCase();
        if (type.startsWith("d")) {
            limit.add(Calendar.DAY_OF_YEAR, -this.issueDateToCount);
        } else if (type.startsWith("w")) {
            limit.add(Calendar.WEEK_OF_YEAR, -this.issueDateToCount);
        } else if (type.startsWith("m")) {
            limit.add(Calendar.MONTH, -this.issueDateToCount);
        } else if (type.startsWith("y")) {
            limit.add(Calendar.YEAR, -this.issueDateToCount);
        } else {
            return true;
        }
        return !issueDate.before(limit.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeLong(this.serviceId);
        out.writeString(this.productId);
        out.writeString(this.productName);
        out.writeString(this.productType.name());
        out.writeString(this.issueDateFrom);
        out.writeString(this.issueDateTo);
        out.writeInt(this.issueDateToCount);
        out.writeString(this.issueDateToType);
        out.writeInt(this.flexible ? 1 : 0);
        out.writeInt(this.renewable ? 1 : 0);
        out.writeInt(this.renewableInAppStore ? 1 : 0);
        out.writeInt(this.subscription ? 1 : 0);
        out.writeLong(this.startDate == null ? -1L : this.startDate.getTime());
        out.writeInt(this.issuesLimit);
        out.writeString(this.prepaidIssuesExpiredAfter);
        out.writeString(this.itunesProductId);
        out.writeString(this.currency);
        out.writeString(this.price);
        out.writeInt(this.status);
        out.writeInt(this.unlimited ? 1 : 0);
        out.writeInt(this.order);
        out.writeInt(this.ungrouped ? 1 : 0);
        out.writeInt(this.purchased ? 1 : 0);
        out.writeInt(this.forceFullPurchase ? 1 : 0);
        out.writeTypedList(this.newspapers);
    }

    public static final Creator<Bundle> CREATOR = new Creator<Bundle>() {
        @Override
        public Bundle createFromParcel(final Parcel in) {
            final Bundle b = new Bundle();
            b.serviceId = in.readLong();
            b.productId = in.readString();
            b.productName = in.readString();
            b.productType = Type.valueOf(in.readString());
            b.issueDateFrom = in.readString();
            b.issueDateTo = in.readString();
            b.issueDateToCount = in.readInt();
            b.issueDateToType = in.readString();
            b.flexible = in.readInt() != 0;
            b.renewable = in.readInt() != 0;
            b.renewableInAppStore = in.readInt() != 0;
            b.subscription = in.readInt() != 0;
            final long start = in.readLong();
            b.startDate = start == -1L ? null : new Date(start);
            b.issuesLimit = in.readInt();
            b.prepaidIssuesExpiredAfter = in.readString();
            b.itunesProductId = in.readString();
            b.currency = in.readString();
            b.price = in.readString();
            b.status = in.readInt();
            b.unlimited = in.readInt() != 0;
            b.order = in.readInt();
            b.ungrouped = in.readInt() != 0;
            b.purchased = in.readInt() != 0;
            b.forceFullPurchase = in.readInt() != 0;
            in.readTypedList(b.newspapers, NewspaperBundleInfo.CREATOR);
            return b;
        }

        @Override
        public Bundle[] newArray(final int size) {
            return new Bundle[size];
        }
    };

    @Override
    public String toString() {
        return "Bundle(productId=" + this.productId + ", name=" + this.productName + ", cids=" + getCids() + ")";
    }
}
