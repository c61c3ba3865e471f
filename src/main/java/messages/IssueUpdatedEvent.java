package messages;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** An issue of the library changed (download state, opened ...). */
public class IssueUpdatedEvent {
    public final MyLibraryItem item;

    public IssueUpdatedEvent(MyLibraryItem item) {
        this.item = item;
    }
}
