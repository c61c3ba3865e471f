package formatting;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the payment screens show them (issue dates, receipt dates): the device locale's medium
 * date form, e.g. "Mar 5, 2024".
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }
}
