package com.evsanor.dravino.android.registration;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * The user's billing details as the payment screens show them: one text per form field, keyed by
 * the field's view id (R.id.payment_credit_card_number, R.id.payment_credit_card_holder, ...).
 * Built by {@link BillingInfoMapper} from the billing repository's answer; handed between screens
 * as the parcelable extra "billing_info".
 */
public class BillingInfoUiData implements Parcelable {
    /** Field view id -> text. */
    public final SparseArray<String> values;

    public BillingInfoUiData(SparseArray<String> values) {
        this.values = values != null ? values : new SparseArray<>();
    }

    protected BillingInfoUiData(Parcel in) {
        int size = in.readInt();
        values = new SparseArray<>(Math.max(size, 0));
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            values.put(key, in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (int i = 0; i < values.size(); i++) {
            dest.writeInt(values.keyAt(i));
            dest.writeString(values.valueAt(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillingInfoUiData> CREATOR = new Creator<BillingInfoUiData>() {
        @Override
        public BillingInfoUiData createFromParcel(Parcel in) {
            return new BillingInfoUiData(in);
        }

        @Override
        public BillingInfoUiData[] newArray(int size) {
            return new BillingInfoUiData[size];
        }
    };
}
