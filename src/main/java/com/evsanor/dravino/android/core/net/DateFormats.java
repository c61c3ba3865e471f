package com.evsanor.dravino.android.core.net;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date formats of the content server's answers. SimpleDateFormat is not thread-safe: the shared
 * instances are for the main thread; parsers on other threads take a fresh one from
 * {@link #getFormat()}.
 */
public final class DateFormats {

    /** Date and time as the server writes them, e.g. "2021-03-04T17:30:00" (UTC). */
    public static final SimpleDateFormat DEFAULT = utc("yyyy-MM-dd'T'HH:mm:ss");

    /** An issue's date as it appears in issue ids and issue arguments, e.g. "20210304". */
    public static final SimpleDateFormat issueDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private DateFormats() {
    }

    /** A new parser of the issue dates the XML service lists ("yyyyMMdd"). */
    public static DateFormat getFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US);
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
