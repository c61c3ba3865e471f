/*
 * Delivers a loaded bitmap to a search-result interest cell, but only if the cell still shows the
 * position it was requested for.
 */
package app.publications.ui;

import android.graphics.Bitmap;

import com.evsanor.dravino.android.publications.view.SearchResultsInterestCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CellImageCallback extends Lambda implements Function1 {

    public final SearchResultsInterestCell cell;
    public final int position;

    public CellImageCallback(SearchResultsInterestCell cell, int position) {
        super(1);
        this.cell = cell;
        this.position = position;
    }

    @Override
    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(bitmap, "image");
        // A recycled cell carries another tag by the time the image arrives; comparing with the
        // boxed position (for example tag 5 against position 5) keeps a stale image out of the
        // cell.
        if (Intrinsics.areEqual(this.cell.getTag(), Integer.valueOf(this.position))) {
            this.cell.setBitmap(bitmap);
        }
        // Kotlin's one-argument function contract needs Unit as the result.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
