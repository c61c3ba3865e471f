package com.evsanor.dravino.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * A bundle subscription the service sells (one element of its bundle-product list): its numeric
 * {@link #id}, display {@link #title}, the store flags, the {@link #price} as the service writes it
 * and how long each paid period runs ({@link #period}, from the expiry info).
 */
public class BundleProduct implements Parcelable {

    public final int id;
    public final String title;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    public final boolean isRenewable;
    /** The price as the service writes it, e.g. "9.99". */
    public final String price;
    public final ExpiryInfo expiryInfo;
    /** The paid period the expiry info describes. */
    public final Period period;
    /** ISO 4217 code of the price's currency; null while the service gave none. */
    public String currency;
    /** The purchase must cover the full period, with no pro-rated first payment. */
    public boolean forceFullPurchase;

    /** Whether the product is offered on the subscriptions screen (on unless the configuration turns it off). */
    public app.config.AppConfig.Section config = new app.config.AppConfig.Section(true);

    public BundleProduct(int id, String title, boolean isSubscription, boolean nonConsumable,
            boolean isRenewable, String price, ExpiryInfo expiryInfo) {
        this.id = id;
        this.title = title;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.isRenewable = isRenewable;
        this.price = price;
        this.expiryInfo = expiryInfo;
        this.period = Period.from(expiryInfo);
    }

    public int getId() {
        return id;
    }

    /** Whether the bundle renews by itself (read as autoRenew by PaymentOptionsController). */
    public boolean getAutoRenew() {
        return isRenewable;
    }

    public String getTitle() {
        return title;
    }

    /** The price as a number; 0 when the service's text is missing or not a number. */
    public double getPrice() {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCurrency() {
        return currency;
    }

    /** The price in the product's currency (e.g. "$9.99"); the plain price text without one. */
    public String getFormattedPrice() {
        if (TextUtils.isEmpty(currency) || TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(Currency.getInstance(currency));
            return format.format(getPrice());
        } catch (IllegalArgumentException e) {
            return price + " " + currency;
        }
    }

    public Period getPeriod() {
        return period;
    }

    /** How far the subscription reaches: {@link #issueDateTo} units of {@link #issueDateToType}. */
    public static class ExpiryInfo {
        public final int issueDateTo;
        public final String issueDateToType;

        public ExpiryInfo(int issueDateTo, String issueDateToType) {
            this.issueDateTo = issueDateTo;
            this.issueDateToType = issueDateToType;
        }
    }

    /** A paid period: {@link #length} {@link #unit}s. */
    public static class Period {
        public enum PeriodUnit { Days, Weeks, Months, Years }

        public final int length;
        public final PeriodUnit unit;

        public Period(int length, PeriodUnit unit) {
            this.length = length;
            this.unit = unit;
        }

        public int getLength() {
            return length;
        }

        public PeriodUnit getUnit() {
            return unit;
        }

        /** Reads the service's type word ("day", "days", "week", "month", "year", ...); months by default. */
        static Period from(ExpiryInfo info) {
            if (info == null) {
                return new Period(1, PeriodUnit.Months);
            }
            String type = info.issueDateToType == null ? "" : info.issueDateToType.trim().toLowerCase(Locale.ROOT);
            PeriodUnit unit;
            if (type.startsWith("d")) {
                unit = PeriodUnit.Days;
            } else if (type.startsWith("w")) {
                unit = PeriodUnit.Weeks;
            } else if (type.startsWith("y")) {
                unit = PeriodUnit.Years;
            } else {
                unit = PeriodUnit.Months;
            }
            return new Period(info.issueDateTo, unit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(nonConsumable ? 1 : 0);
        dest.writeInt(isRenewable ? 1 : 0);
        dest.writeString(price);
        dest.writeInt(expiryInfo == null ? 0 : 1);
        if (expiryInfo != null) {
            dest.writeInt(expiryInfo.issueDateTo);
            dest.writeString(expiryInfo.issueDateToType);
        }
        dest.writeString(currency);
        dest.writeInt(forceFullPurchase ? 1 : 0);
    }

    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel in) {
            int id = in.readInt();
            String title = in.readString();
            boolean isSubscription = in.readInt() == 1;
            boolean nonConsumable = in.readInt() == 1;
            boolean isRenewable = in.readInt() == 1;
            String price = in.readString();
            ExpiryInfo expiryInfo = in.readInt() == 1 ? new ExpiryInfo(in.readInt(), in.readString()) : null;
            BundleProduct product = new BundleProduct(id, title, isSubscription, nonConsumable, isRenewable, price, expiryInfo);
            product.currency = in.readString();
            product.forceFullPurchase = in.readInt() == 1;
            return product;
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };
}
