/*
 * Gives every position a single span, so each item fills one grid column.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public SingleSpanLookup(int i) {
    }
    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
