package com.evsanor.dravino.android.registration;

import android.util.SparseArray;

/**
 * Turns the billing repository's answer (field view id -> value) into the screens' data: every
 * non-null value as its text; fields without a value are left out.
 */
public final class BillingInfoMapper {
    private BillingInfoMapper() {
    }

    public static BillingInfoUiData map(SparseArray<Object> fields) {
        SparseArray<String> values = new SparseArray<>(fields.size());
        for (int i = 0; i < fields.size(); i++) {
            Object value = fields.valueAt(i);
            if (value != null) {
                values.put(fields.keyAt(i), value.toString());
            }
        }
        return new BillingInfoUiData(values);
    }
}
