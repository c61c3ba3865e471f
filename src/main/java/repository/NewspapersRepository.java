package repository;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleEmitter;

/**
 * The issues held in the user's library, selected by a NewspaperFilter with the same rules as the
 * catalog (NewspaperFilter.matches): the filter's cid, its cid list, its search text
 * against the title (equal ignoring case when exactMatch is set, else contained) and its limit,
 * each only when set. Issues keep the library's order. app.dispatch.ActionHandler kind 19 looks
 * up the issue for one cid this way and emits the first hit.
 */
public class NewspapersRepository {
    private final Library library;

    public NewspapersRepository(Library library) {
        this.library = library;
    }

    /**
     * The selected issues. emitter is the subscription the lookup runs for: once it is disposed
     * the lookup stops and returns what it found so far.
     */
    public List<Newspaper> getNewspapers(NewspaperFilter filter, SingleEmitter<?> emitter) {
        List<Newspaper> result = new ArrayList<>();
        for (Newspaper item : library.getNewspapers()) {
            if (emitter != null && emitter.isDisposed()) {
                break;
            }
            if (filter != null && !filter.matches(item.cid, item.getTitle())) {
                continue;
            }
            result.add(item);
            if (filter != null && filter.limit > 0 && result.size() >= filter.limit) {
                break;
            }
        }
        return result;
    }
}
