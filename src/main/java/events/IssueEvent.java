package events;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/**
 * Posted on the event bus when a part of a library issue changed: type is the downloader bit of
 * the file that just completed (4 thumbnail, 8 index, 0x10 cover, 0x80 pages, 0x800 PDF, ...), or
 * -1 after a new activation. data carries extra detail (for example an article's progress).
 */
public class IssueEvent {
    public final Newspaper newspaper;
    /** The same issue, under the name some listeners read. */
    public final Newspaper issue;
    public final int type;
    public final Object data;
    /** The receiver should act on the event even when it would otherwise skip it. */
    public final boolean force;

    public IssueEvent(Newspaper newspaper, int type, Object data) {
        this(newspaper, type, data, false);
    }

    public IssueEvent(Newspaper newspaper, int type, Object data, boolean force) {
        this.newspaper = newspaper;
        this.issue = newspaper;
        this.type = type;
        this.data = data;
        this.force = force;
    }
}
