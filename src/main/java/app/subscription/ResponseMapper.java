/*
 * RxJava Function whose conversion is picked by kind; the six shared constants cover kinds 0 to 5
 * and apply() tests kind in that order. It maps billing data, XML replies, bundle lists and status
 * replies to the next value of a chain, and two kinds replace an error with a fallback value.
 */
package app.subscription;

import android.text.TextUtils;
import android.util.SparseArray;

import xml.XmlNode;

import com.google.gson.JsonArray;
import com.evsanor.dravino.android.registration.BillingInfoMapper;

import kotlin.jvm.internal.Intrinsics;

import app.injection.AppContext;

import app.dispatch.ResponseWrapper;

import common.LoadResult;

import vc.BundlesResponse;

import purchase.ErrorResult;

public final class ResponseMapper implements io.reactivex.functions.Function {
    public static final ResponseMapper SPARSE_ARRAY_MAPPER = new ResponseMapper(0);
    public static final ResponseMapper WRAP_RESULT_MAPPER = new ResponseMapper(1);
    public static final ResponseMapper SAVE_CHECK_MAPPER = new ResponseMapper(2);
    public static final ResponseMapper STATUS_MAPPER = new ResponseMapper(3);
    public static final ResponseMapper EMPTY_JSON_MAPPER = new ResponseMapper(4);
    public static final ResponseMapper ERROR_MAPPER = new ResponseMapper(5);
    public final int kind;

    public ResponseMapper(int kind2) {
        this.kind = kind2;
    }

    @Override // am.h_2
    public final Object apply(Object obj) throws Exception {
        int i = this.kind;
        if (i == 0) {
            // Kind 0, used by SubscriptionViewModel.loadBilling: the raw sparse array becomes
            // billing UI data through BillingInfoMapper.
            SparseArray<Object> sparseArray = (SparseArray) obj;
            Intrinsics.checkNotNullParameter(sparseArray, "it");
            return BillingInfoMapper.map(sparseArray);
        } else if (i == 1) {
            XmlNode jsonNode = (XmlNode) obj;
            // The node is wrapped in a Callable and returned as a Single, so ResponseWrapper does
            // its work only when that Single is subscribed.
            ResponseWrapper responseWrapper = new ResponseWrapper(jsonNode);
            return new io.reactivex.internal.operators.single.SingleFromCallable<>(responseWrapper);
        } else if (i == 2) {
            BundlesResponse bundlesResponse = (BundlesResponse) obj;
            Intrinsics.checkNotNullParameter(bundlesResponse, "it");
            // Bundles are saved before the store announces a change, so anything reacting to the
            // notice reads the new list; the same list then continues downstream.
            AppContext.get().getBundleStore().save(bundlesResponse.bundles, false);
            AppContext.get().getBundleStore().notifyChanged();
            return bundlesResponse.bundles;
        } else if (i == 3) {
            LoadResult loadResult = (LoadResult) obj;
            Object data = loadResult.data;
            // Missing data leaves the status empty, which fails the check below. The match ignores
            // case: "OK" and "ok-partial" complete, while "error" becomes a CompletableError whose
            // RuntimeException carries that text.
            String str = "";
            if (data != null) {
                str = ((XmlNode) data).get("status").value;
            }
            if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith("ok")) {
                return io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE;
            }
            return new io.reactivex.internal.operators.completable.CompletableError(new RuntimeException(str));
        } else if (i == 4) {
            Throwable th = (Throwable) obj;
            // Any error is replaced by an empty JsonArray, so the chain continues as if the reply
            // were empty.
            return new JsonArray();
        } else {
            Throwable th2 = (Throwable) obj;
            // Kind 5 and any other unlisted kind replace the error with a new ErrorResult.
            return new ErrorResult();
        }
    }
}
