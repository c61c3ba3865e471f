package app.catalog;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

/**
 * One section of the publications hub: its title and the catalog filter that lists all of it
 * (opened by the section's "more" link).
 */
public final class HubSection {
    public final String title;
    public final NewspaperFilter filter;

    public HubSection(String title, NewspaperFilter filter) {
        this.title = title;
        this.filter = filter;
    }
}
