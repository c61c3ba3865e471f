package app.radio.data;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.FileNotFoundException;
import java.util.Date;

import app.common.LibraryIssueSource;
import app.radio.model.IssueModel;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the radio's model of an issue by its id, for presenters that were given no library item: the
 * issue is looked up among the issues the user holds and read from its table of contents, back at the
 * saved playing position. An issue the user does not hold fails with FileNotFoundException.
 */
public class IssueRepository {
    public final Library library;

    public IssueRepository(Library library) {
        this.library = library;
    }

    /** The model of issue {@code issueId} (dated {@code date}) on {@code service}. */
    public Single<IssueModel> loadIssue(String issueId, Date date, Service service) {
        Newspaper newspaper = library.findIssue(issueId);
        if (newspaper == null) {
            // The failure arrives the way a model does (on the computation scheduler), not while the
            // presenter that asks is still being made (before its screen is set).
            return Single.<IssueModel>error(new FileNotFoundException("Issue " + issueId + (date != null ? " of " + date : "") + " is not in the library"))
                    .subscribeOn(Schedulers.computation());
        }
        // An issue downloaded in an earlier run has no table of contents yet: it is read from its downloaded layout.
        return newspaper.fetchArticles(false).map(store -> new LibraryIssueSource(newspaper, service).call())
                .observeOn(Schedulers.computation())
                .compose(IssueMapper.INSTANCE);
    }
}
