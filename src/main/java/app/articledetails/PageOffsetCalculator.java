/*
 * Adds the reading settings' page offset to a page number. For example, with an offset of 1, page
 * 4 gives 5.
 */
package app.articledetails;

import app.injection.AppContext;

public final class PageOffsetCalculator {
    public static int offsetPage(int i) {
        return AppContext.getInstance().getReadingSettings().getPageOffset() + i;
    }
}
