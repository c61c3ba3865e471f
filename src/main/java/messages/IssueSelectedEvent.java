package messages;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** An issue of the library was picked to be opened. */
public class IssueSelectedEvent {
    public final MyLibraryItem item;

    public IssueSelectedEvent(MyLibraryItem item) {
        this.item = item;
    }
}
