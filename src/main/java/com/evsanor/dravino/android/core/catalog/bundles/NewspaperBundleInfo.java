package com.evsanor.dravino.android.core.catalog.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;

/**
 * One title of a bundle (an item of the bundle's cids list in the service's get-bundles answer).
 * Title, issue date and details are filled in from the catalog item of the same cid once the
 * catalog controller has resolved the bundle (catalog.BackgroundCallable). A cid of "all" stands
 * for every title.
 */
public class NewspaperBundleInfo implements Parcelable {
    public String cid;
    /** The id of the bundle this title belongs to. */
    public String bundleId;
    public String title;
    public String details;
    public Date issueDate;
    /** Price of this title alone in the bundle; 0 when the title has no own price. */
    public double price;
    /** For single-issue purchases: when the bought issue stops being readable. */
    public Date priceExpire;
    public int sortOrder;

    public NewspaperBundleInfo() {
    }

    public NewspaperBundleInfo(final String cid, final String bundleId) {
        this.cid = cid;
        this.bundleId = bundleId;
    }

    /** A copy, so that changes (such as another issue date) leave the bundle's own entry alone. */
    public NewspaperBundleInfo copy() {
        final NewspaperBundleInfo info = new NewspaperBundleInfo(this.cid, this.bundleId);
        info.title = this.title;
        info.details = this.details;
        info.issueDate = this.issueDate;
        info.price = this.price;
        info.priceExpire = this.priceExpire;
        info.sortOrder = this.sortOrder;
        return info;
    }

    /** The price in the given ISO currency, e.g. 4.99 and "EUR" give "€4.99" in an English locale. */
    public String formatPrice(final String currency) {
        return formatPrice(this.price, currency);
    }

    static String formatPrice(final double price, final String currency) {
        final NumberFormat format = NumberFormat.getCurrencyInstance();
        if (currency != null && currency.length() > 0) {
            try {
                format.setCurrency(Currency.getInstance(currency));
            } catch (IllegalArgumentException e) {
                // Not an ISO code: the amount is written with the code after it.
                final NumberFormat plain = NumberFormat.getNumberInstance();
                plain.setMinimumFractionDigits(2);
                plain.setMaximumFractionDigits(2);
                return plain.format(price) + " " + currency;
            }
        }
        return format.format(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(this.cid);
        out.writeString(this.bundleId);
        out.writeString(this.title);
        out.writeString(this.details);
        out.writeLong(this.issueDate == null ? -1L : this.issueDate.getTime());
        out.writeDouble(this.price);
        out.writeLong(this.priceExpire == null ? -1L : this.priceExpire.getTime());
        out.writeInt(this.sortOrder);
    }

    public static final Creator<NewspaperBundleInfo> CREATOR = new Creator<NewspaperBundleInfo>() {
        @Override
        public NewspaperBundleInfo createFromParcel(final Parcel in) {
            final NewspaperBundleInfo info = new NewspaperBundleInfo(in.readString(), in.readString());
            info.title = in.readString();
            info.details = in.readString();
            final long date = in.readLong();
            info.issueDate = date == -1L ? null : new Date(date);
            info.price = in.readDouble();
            final long expire = in.readLong();
            info.priceExpire = expire == -1L ? null : new Date(expire);
            info.sortOrder = in.readInt();
            return info;
        }

        @Override
        public NewspaperBundleInfo[] newArray(final int size) {
            return new NewspaperBundleInfo[size];
        }
    };

    @Override
    public String toString() {
        return "NewspaperBundleInfo(cid=" + this.cid + ", bundleId=" + this.bundleId + ", price=" + this.price + ")";
    }
}
