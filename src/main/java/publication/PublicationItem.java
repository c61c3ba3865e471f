package publication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One page of a page set (pageset.PageSet) that shows a publication's issue: the publication's id
 * and name and the date as text ({@link #DATE_FORMAT}). A tap on the set opens the issue of
 * its first page (app.ui.click.ClickDispatcher kind 24).
 */
public class PublicationItem {
    /** The form of {@link #dateText}: the issue date as the service writes it. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** The publication's id (cid). */
    public final String id;
    /** The publication's name. */
    public final String name;
    /** The date, in {@link #DATE_FORMAT}. */
    public final String dateText;

    public PublicationItem(String id, String name, String dateText) {
        this.id = id;
        this.name = name;
        this.dateText = dateText;
    }
}
