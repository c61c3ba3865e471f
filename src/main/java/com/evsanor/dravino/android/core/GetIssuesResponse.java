package com.evsanor.dravino.android.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's answer to "which issues of this title can be had, and how": the issue asked about
 * (cid, date, number, format), its title and price, what the user may do with it (purchasable,
 * subscribable, trial), the bundles and store products that cover it, and the issue list/dates it
 * returned. Handed between the payment screens as a Parcelable ("get_issues_result",
 * "get_issues_response").
 */
public class GetIssuesResponse implements Parcelable {

    /** The account the response came from. */
    public Service service;
    /** Name of the account the purchase should go to (set when the user signs in meanwhile). */
    public String serviceName;
    public String productId;
    public String productName;
    public String cid;
    public String title;
    public Date issueDate;
    public String issueNumber;
    public String issueFormat;
    public boolean fullIssuePage;
    /** The price as the service shows it (display text). */
    public String price;
    /** The raw attributes of the response element, e.g. "price-currency". */
    public Map<String, String> attributes = new HashMap<>();
    public boolean purchasable;
    public boolean subscribable;
    public boolean trial;
    /** Open the issue once it is bought. */
    public boolean openAfterPurchase;
    /** The issue is free to read (no purchase or subscription needed). */
    public boolean isFree;
    /** The issues the response lists (not carried in a Parcel: the receiving screen reloads them). */
    public List<CatalogItem> issues = new ArrayList<>();
    public List<IssueDateInfo> issueDates = new ArrayList<>();
    /** Bundle subscriptions that cover the issue. */
    public List<BundleProduct> bundles = new ArrayList<>();
    /** Store (in-app) products that sell the issue or a bundle with it. */
    public List<IapProduct> iapProducts = new ArrayList<>();
    /** The store's details per product sku, once the billing client has loaded them. */
    public Map<String, ?> skuDetails = Collections.emptyMap();

    public GetIssuesResponse() {
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCid() {
        return cid;
    }

    public String cid() {
        return cid;
    }

    /** The cid of the issue the offer is for (null: no single issue). */
    public String getIssueCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public Date issueDate() {
        return issueDate;
    }

    /** The price as a number (from the display text, ignoring any currency sign); 0 if none. */
    public double getPrice() {
        String value = attributes.get("price");
        if (TextUtils.isEmpty(value)) {
            value = price;
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String number = value.replaceAll("[^0-9.,-]", "").replace(',', '.');
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public List<CatalogItem> getIssues() {
        return issues;
    }

    public List<IssueDateInfo> getIssueDates() {
        return issueDates;
    }

    /** The store products of the response (the single-issue ones and those of bundles). */
    public List<IapProduct> getProducts() {
        return iapProducts;
    }

    public List<IapProduct> getIapProducts() {
        return iapProducts;
    }

    /** Keeps the billing client's details of the products (keyed by sku). */
    public void setSkuDetails(Map<String, ?> skuDetails) {
        this.skuDetails = skuDetails == null ? Collections.<String, Object>emptyMap() : skuDetails;
    }

    /** The billing client's details of one sku; null before they are loaded. */
    public Object getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(service, flags);
        dest.writeString(serviceName);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeLong(issueDate == null ? Long.MIN_VALUE : issueDate.getTime());
        dest.writeString(issueNumber);
        dest.writeString(issueFormat);
        dest.writeInt(fullIssuePage ? 1 : 0);
        dest.writeString(price);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeInt(purchasable ? 1 : 0);
        dest.writeInt(subscribable ? 1 : 0);
        dest.writeInt(trial ? 1 : 0);
        dest.writeInt(openAfterPurchase ? 1 : 0);
        dest.writeInt(isFree ? 1 : 0);
        dest.writeInt(issueDates.size());
        for (IssueDateInfo info : issueDates) {
            dest.writeLong(info.date == null ? Long.MIN_VALUE : info.date.getTime());
        }
        dest.writeTypedList(bundles);
        dest.writeInt(iapProducts.size());
        for (IapProduct p : iapProducts) {
            dest.writeString(p.productName);
            dest.writeString(p.sku);
            dest.writeInt(p.isSubscription ? 1 : 0);
            dest.writeInt(p.nonConsumable ? 1 : 0);
            dest.writeInt(p.renewable ? 1 : 0);
            dest.writeString(p.backIssues);
            dest.writeString(p.internalBundleId);
            dest.writeLong(p.expiryDate == null ? Long.MIN_VALUE : p.expiryDate.getTime());
        }
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == Long.MIN_VALUE ? null : new Date(time);
    }

    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel in) {
            GetIssuesResponse r = new GetIssuesResponse();
            r.service = in.readParcelable(Service.class.getClassLoader());
            r.serviceName = in.readString();
            r.productId = in.readString();
            r.productName = in.readString();
            r.cid = in.readString();
            r.title = in.readString();
            r.issueDate = readDate(in);
            r.issueNumber = in.readString();
            r.issueFormat = in.readString();
            r.fullIssuePage = in.readInt() == 1;
            r.price = in.readString();
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                r.attributes.put(in.readString(), in.readString());
            }
            r.purchasable = in.readInt() == 1;
            r.subscribable = in.readInt() == 1;
            r.trial = in.readInt() == 1;
            r.openAfterPurchase = in.readInt() == 1;
            r.isFree = in.readInt() == 1;
            n = in.readInt();
            for (int i = 0; i < n; i++) {
                IssueDateInfo info = new IssueDateInfo();
                info.date = readDate(in);
                r.issueDates.add(info);
            }
            in.readTypedList(r.bundles, BundleProduct.CREATOR);
            n = in.readInt();
            for (int i = 0; i < n; i++) {
                IapProduct p = new IapProduct(in.readString(), in.readString(), in.readInt() == 1,
                        in.readInt() == 1, in.readInt() == 1, in.readString(), in.readString());
                p.expiryDate = readDate(in);
                r.iapProducts.add(p);
            }
            return r;
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };
}
