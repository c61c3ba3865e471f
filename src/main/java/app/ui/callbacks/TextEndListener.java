/*
 * One end-text listener with three behaviours fixed by the constructor used: kind 0 fills a map,
 * kind 1 writes a comments string onto an item reached through a parser handler, and kind 2 parses
 * an issue date onto a downloader's item. target and extra are held as Object and cast back in
 * end, so each kind depends on its constructor's argument types.
 */
package app.ui.callbacks;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import com.evsanor.dravino.android.core.ResultWrapper;
import app.library.download.LibraryItemDownloader;
import parsing.DocumentParser.RootHandler.SectionHandler.EntryHandler.StartListener;

public final class TextEndListener implements EndTextElementListener {
    public TextEndListener(StartListener target, String extra) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
    }

    public TextEndListener(HashMap target, ResultWrapper extra) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
    }

    public TextEndListener(LibraryItemDownloader target, ResultWrapper extra) {
        this.kind = 2;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void end(String value) {
        switch (this.kind) {
            case 0: {
                HashMap map = (HashMap) target;
                final ResultWrapper tag = (ResultWrapper) extra;
                // Empty text adds nothing. Otherwise the text is the key and the value is the
                // wrapper's string when non-empty, else the text itself: text "a" with tag "b"
                // maps a to b, and with an empty tag maps a to a.
                if(!TextUtils.isEmpty(value)) {
                    map.put(value, TextUtils.isEmpty((CharSequence) tag.value) ? value : (String) tag.value);
                }
                break;
            }
            case 1: {
                StartListener nodeListener = (StartListener) target;
                String value2 = (String) extra;

                // extra and the text are joined with a slash: "x" and "y" give "x/y".
                nodeListener.this$2.this$1.this$0.item.comments = value2 + "/" + value;
                break;
            }
            default: {
                LibraryItemDownloader downloader = (LibraryItemDownloader) target;
                final ResultWrapper result = (ResultWrapper) extra;
                // Parses only while the wrapper is null, so a value set elsewhere takes
                // precedence; the US locale keeps the parse independent of the device locale, and
                // unparseable text is printed and skipped.
                if (result.value == null) {
                    try {
                        downloader.item.issueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    public final Object target;
    public final int kind;
    public final Object extra;
}
