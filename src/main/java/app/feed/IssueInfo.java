/*
 * Parses one issue entry from SAX attributes into URL fields and a date. attachIssue links a
 * Newspaper to the matching entry by cid and by a prefix of the issue id.
 */
package app.feed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import parsing.IntParser;

public class IssueInfo {
    public String adviceUrlNewstand;
    public String adviseUrl;
    public String cid;
    public Date date;
    public boolean undated;
    public String unreadUrl;
    public String unreadUrlNewstand;
    public String url;
    public String urlNewstand;

    public enum StretchMode {
        WIDTH,
        HEIGHT,
        FULL_SIZE,
        NONE;

        /**
         * Matching ignores case; null or unknown values give NONE, and the full-size value is
         * spelled without a separator.
         */
        public static StretchMode parse(String value) {
            if (value == null) {
                return NONE;
            }
            switch (value.toLowerCase()) {
                case "width":
                    return WIDTH;
                case "fullsize":
                    return FULL_SIZE;
                case "height":
                    return HEIGHT;
                default:
                    return NONE;
            }
        }
    }

    public IssueInfo(Attributes attributes) {
        this.cid = attributes.getValue("cid");
        try {
            String value = attributes.getValue("date");
            // A missing date, or one starting with the 1/1/0001 prefix, marks the issue undated
            // and leaves date null.
            if (value != null && !value.startsWith("1/1/0001")) {
                this.date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(value);
            } else {
                this.undated = true;
            }
        } catch (ParseException unused) {
            // An unparsable date falls back to the current time, and the issue still counts as
            // dated.
            this.date = new Date();
        }
        this.url = attributes.getValue("url");
        this.unreadUrl = attributes.getValue("unreadUrl");
        this.adviseUrl = attributes.getValue("adviseUrl");
        // Parsed but not stored.
        StretchMode.parse(attributes.getValue("stretchingNewstand"));
        IntParser.parseInt(attributes.getValue("positionNewstand"), -1);
        this.urlNewstand = attributes.getValue("urlNewstand");
        this.unreadUrlNewstand = attributes.getValue("unreadUrlNewstand");
        this.adviceUrlNewstand = attributes.getValue("adviceUrlNewstand");
    }

    public static void attachIssue(List<IssueInfo> list, Newspaper newspaper) {
        for (IssueInfo next : list) {
            // Undated entries match on cid alone, and the check stops before date is formatted, so
            // their null date is never read. Dated entries need the issue id to start with the cid
            // followed by the date as eight digits: year, month, day.
            boolean matches = next.cid.equals(newspaper.getCid()) && (next.undated || newspaper.getIssueId().startsWith(next.cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(next.date)));
            if (matches) {
                // There is no break, so when several entries match the last one wins.
                newspaper.issueInfo = next;
            }
        }
    }
}
