package recent;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's recently opened items, most recent first, as a list screen shows them. A load of the
 * recent items completes with this list (app.dispatch.ActionCallback kind 24), whether it succeeded
 * or not, so the screen always gets what is known.
 */
public class RecentItemsDataSource {

    public final List<Object> recentItems = new ArrayList<>();
}
