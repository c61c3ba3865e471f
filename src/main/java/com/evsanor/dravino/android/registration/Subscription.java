package com.evsanor.dravino.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subscription plan a service offers (one entry of its subscription list): the plan's product
 * id and title, its price texts and what it includes. Plans are told apart by id. Handed between
 * screens as the parcelable extra "selected_subscription".
 */
public class Subscription implements Parcelable {
    /** The plan's product id (the list's "product-id"). */
    public String id;
    /** The plan's name as shown (the list's "subscription-name"). */
    public String title;
    public String price;
    public String additionalIssuePrice;
    public String issueBalance;
    public String maxMonitoringAlerts;
    public String backIssues;
    public String maxAutoDownloads;
    public String readingMapOption;
    public boolean isRenewed;
    public boolean isPrintSubscription;
    public boolean isFeatured;
    public boolean isPopular;
    /** The plan's promotion; null when it has none. */
    public PromoCampaign promoCampaign;

    public Subscription() {
    }

    /** The plan's product id (the same value as {@link #id}), which the payment screen sells. */
    public String getProductId() {
        return id;
    }

    protected Subscription(Parcel in) {
        id = in.readString();
        title = in.readString();
        price = in.readString();
        additionalIssuePrice = in.readString();
        issueBalance = in.readString();
        maxMonitoringAlerts = in.readString();
        backIssues = in.readString();
        maxAutoDownloads = in.readString();
        readingMapOption = in.readString();
        isRenewed = in.readInt() != 0;
        isPrintSubscription = in.readInt() != 0;
        isFeatured = in.readInt() != 0;
        isPopular = in.readInt() != 0;
        if (in.readInt() != 0) {
            promoCampaign = new PromoCampaign();
            promoCampaign.duration = in.readInt();
            promoCampaign.productId = in.readString();
            promoCampaign.price = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(price);
        out.writeString(additionalIssuePrice);
        out.writeString(issueBalance);
        out.writeString(maxMonitoringAlerts);
        out.writeString(backIssues);
        out.writeString(maxAutoDownloads);
        out.writeString(readingMapOption);
        out.writeInt(isRenewed ? 1 : 0);
        out.writeInt(isPrintSubscription ? 1 : 0);
        out.writeInt(isFeatured ? 1 : 0);
        out.writeInt(isPopular ? 1 : 0);
        out.writeInt(promoCampaign != null ? 1 : 0);
        if (promoCampaign != null) {
            out.writeInt(promoCampaign.duration);
            out.writeString(promoCampaign.productId);
            out.writeString(promoCampaign.price);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}
