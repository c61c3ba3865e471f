/*
 * Parses an element's text as a UTC timestamp with milliseconds when the element ends. The
 * resulting Date becomes the owning downloader's item issue date and is also placed in the shared
 * holder, so the code that built the parser can read it after parsing.
 */
package app.library.download;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.ResultWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DateParseListener implements EndTextElementListener {
    public final ResultWrapper dateHolder;
    public final LibraryItemDownloader owner;

    public DateParseListener(LibraryItemDownloader owner, ResultWrapper dateHolder) {
        this.owner = owner;
        this.dateHolder = dateHolder;
    }

    @Override
    public final void end(String text) {
        LibraryItemDownloader libraryItemDownloader = this.owner;
        ResultWrapper resultWrapper = this.dateHolder;
        Objects.requireNonNull(libraryItemDownloader);
        try {
            // Text that does not match this exact pattern, including its literal T and Z and the
            // millisecond field, throws ParseException. That exception is only printed, so the
            // item's issue date and the holder keep their previous values.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // Without this, the literal Z would be ignored and the time would be read in the
            // device's default zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            libraryItemDownloader.item.issueDate = format.parse(text);
            resultWrapper.value = libraryItemDownloader.item.issueDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
