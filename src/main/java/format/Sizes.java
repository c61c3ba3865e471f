/*
 * Turns a byte count into a short display string with one decimal, dividing by 1024 until it fits
 * a unit.
 */
package format;

import java.util.Locale;

/** Byte counts for display: "512 B", "1.5 KB", "20.0 MB", "3.2 GB". */
public final class Sizes {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private Sizes() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        // Stops at TB, so 2^50 bytes gives 1024.0 TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit]);
    }
}
