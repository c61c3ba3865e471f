/*
 * Collects the text of finished SAX elements into a shared list. Mode 0 skips empty text and text
 * already present; any other mode appends every text as given.
 */
package app.callbacks4;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemCollector implements EndTextElementListener {
    public final int mode;
    public final List items;

    @Override
    public final void end(String s) {
        switch (mode) {
            case 0: {
                List items = this.items;
                Intrinsics.checkNotNullParameter(items, "$items");
                // The duplicate check uses equals, so repeated text is kept once, in first-seen
                // order.
                if (!TextUtils.isEmpty(s) && !items.contains(s)) {
                    Intrinsics.checkNotNullExpressionValue(s, "body");
                    items.add(s);
                }
            }
            return;
            default: {
                this.items.add(s);
            }
            return;
        }
    }

    public ItemCollector(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }
}
