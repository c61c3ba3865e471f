package com.evsanor.dravino.android.core.catalog;

import java.util.Date;

/**
 * The date of one issue of a publication, as listed by the issue calendar and the issue-date
 * replies of the service. Lists of these are sorted newest first (app.callbacks4.IssueDateComparator).
 */
public class IssueDateInfo {

    /** The issue's date; filled in by the issue-date parser when built empty. */
    public Date date;

    public IssueDateInfo() {
    }

    /** The date of a catalog entry: its issue date, or its plain date when it has none. */
    public IssueDateInfo(CatalogItem item) {
        this.date = item.issueDate != null ? item.issueDate : item.date;
    }
}
