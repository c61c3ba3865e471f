package app.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import catalog.Selection;

/**
 * A timed purchase as the purchase {@link app.tracking.Tracker} follows it: when it ends, whether
 * it is enabled, and its entries (selections, each with the time it falls due).
 */
public final class Purchase {

    /** When the purchase ends; null: it has no end date. */
    public Date endDate;

    /** Whether the purchase is switched on. */
    public boolean enabled;

    private final List<Selection> entries = new ArrayList<>();

    public List<Selection> entries() {
        return entries;
    }

    public boolean hasEntries() {
        return !entries.isEmpty();
    }

    /** Active while enabled and its end date (if any) has not passed. */
    public boolean isActive() {
        return enabled && (endDate == null || endDate.getTime() > System.currentTimeMillis());
    }

    /** Milliseconds from now until {@code date} (0 once it has passed, or with no date). */
    public long timeUntil(Date date) {
        return date == null ? 0L : Math.max(0L, date.getTime() - System.currentTimeMillis());
    }
}
