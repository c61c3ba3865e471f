/*
 * Immutable value holder that pairs a response of any type with its 3ds details: a pending flag,
 * service name, URL, order id and purchase flag. toBundle exports four of these under fixed keys,
 * while equals, hashCode and toString cover all six fields.
 */
package app.payment2;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;

public final class Optional3dsResponse<T> {
    public final boolean isPending3ds;
    public final String orderId;
    public final boolean isPurchase;
    public final T response;
    public final String serviceName3ds;
    public final String url3ds;

    public Optional3dsResponse(T response, boolean isPending3ds, String serviceName3ds, String url3ds, String orderId, boolean isPurchase) {
        this.response = response;
        this.isPending3ds = isPending3ds;
        this.serviceName3ds = serviceName3ds;
        this.url3ds = url3ds;
        this.orderId = orderId;
        this.isPurchase = isPurchase;
    }

    /**
     * Only the service name, URL, order id and purchase flag are written. The response and
     * isPending3ds are left out, and null strings are stored as null under their keys.
     */
    public final Bundle toBundle() {
        Bundle state = new Bundle();
        state.putString("confirm3dsServiceName", this.serviceName3ds);
        state.putString("confirm3dsUrl", this.url3ds);
        state.putString("confirm3dsOrderId", this.orderId);
        state.putBoolean("confirm3dsIsPurchase", this.isPurchase);
        return state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Optional3dsResponse)) {
            return false;
        }
        Optional3dsResponse optional3dsResponse = (Optional3dsResponse) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field matches only another null.
        if (!Intrinsics.areEqual(this.response, optional3dsResponse.response)) {
            return false;
        }
        if (!(this.isPending3ds == optional3dsResponse.isPending3ds) || !Intrinsics.areEqual(this.serviceName3ds, optional3dsResponse.serviceName3ds) || !Intrinsics.areEqual(this.url3ds, optional3dsResponse.url3ds) || !Intrinsics.areEqual(this.orderId, optional3dsResponse.orderId) || !(this.isPurchase == optional3dsResponse.isPurchase)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T t = this.response;
        // Each step adds one field's hash, with null counted as 0 and booleans as 1 or 0, then
        // multiplies by 31. For example, with every field null or false except isPending3ds, the
        // running value goes 0, 31, 961, 29791, 923521 and the result is 923521.
        int result = (t == null ? 0 : t.hashCode()) * 31;
        result = (result + (this.isPending3ds ? 1 : 0)) * 31;
        String serviceName = this.serviceName3ds;
        result = (result + (serviceName == null ? 0 : serviceName.hashCode())) * 31;
        String url = this.url3ds;
        result = (result + (url == null ? 0 : url.hashCode())) * 31;
        String order = this.orderId;
        result = (result + (order != null ? order.hashCode() : 0)) * 31;
        return result + (this.isPurchase ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DqResponseWithOptional3ds(response=");
        sb.append(this.response);
        sb.append(", isPending3ds=");
        sb.append(this.isPending3ds);
        sb.append(", serviceName3ds=");
        sb.append(this.serviceName3ds);
        sb.append(", url3ds=");
        sb.append(this.url3ds);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", isPurchase=");
        return sb.append(this.isPurchase).append(')').toString();
    }
}
