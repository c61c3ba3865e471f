package app.dates;

import androidx.annotation.Nullable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Reads the dates of the content server's answers. */
public final class DateUtils {

    /** The forms the server writes dates in, tried in order: date and time (UTC), a day, an issue date. */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"};

    private DateUtils() {
    }

    /**
     * The date {@code text} gives in one of the server's forms (e.g. "2021-03-04T17:30:00",
     * "2021-03-04", or an issue id's "20210304"), or null when it is null or in none of them.
     */
    @Nullable
    public static Date parse(@Nullable String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (pattern.indexOf('T') >= 0) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }
}
