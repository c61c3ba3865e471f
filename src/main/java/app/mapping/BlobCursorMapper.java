/*
 * Provides small callbacks for reactive and cursor pipelines that keep no state between calls.
 * They concatenate two lists, print throwables, join the blob rows of a database cursor into one
 * byte array, and pack four values into a Tuple4.
 */
package app.mapping;

import android.database.Cursor;
import android.util.SparseArray;

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;
import payload.PayloadEncoding;
import tuples.Tuple4;

public final class BlobCursorMapper implements EventStore.Mapper, Function4, Consumer, BiFunction {
    public static final BlobCursorMapper BLOB_JOINER = new BlobCursorMapper(0);
    public static final BlobCursorMapper TUPLE_BUILDER = new BlobCursorMapper(1);
    public static final BlobCursorMapper ERROR_LOGGER = new BlobCursorMapper(2);
    public static final BlobCursorMapper LIST_MERGER = new BlobCursorMapper(3);

    public BlobCursorMapper(int i) {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Builds a new list holding the first list's elements followed by the second's, leaving
        // both inputs unchanged.
        List list = (List) obj;
        List list2 = (List) obj2;
        ArrayList merged = new ArrayList(list);
        merged.addAll(list2);
        return merged;
    }

    @Override
    public final void accept(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

    // Joins the blobs of all cursor rows into one array.
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // The first pass collects each row's column-0 blob and sums the lengths, so the result can
        // be allocated once at its exact size; an empty cursor yields a zero-length array.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
        byte[] bArr = new byte[i];
        int i2 = 0;
        int i3 = 0;
        // The second pass copies blobs in row order, with i3 tracking the write offset: blobs of 3
        // and 5 bytes fill an 8-byte array, and the second blob starts at offset 3.
        while (i2 < arrayList.size()) {
            byte[] bArr2 = (byte[]) arrayList.get(i2);
            System.arraycopy(bArr2, 0, bArr, i3, bArr2.length);
            i3 += bArr2.length;
            i2++;
        }
        return bArr;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        // Each argument is cast to its expected type, so a mismatched input throws
        // ClassCastException here.
        return new Tuple4<>((SparseArray) obj, (TrialEligibilityResponse) obj2, (List) obj3, (Boolean) obj4);
    }
}
