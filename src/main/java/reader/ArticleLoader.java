package reader;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.publications.model.Document;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import app.callbacks4.MultiTask;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens an issue in the reader (NewspaperView): the issue is taken from the reader's library, or
 * brought into it from the title's latest issue record on the server, else from the issue's own record (its
 * entry of the title's issues list; a bare entry when neither matches);
 * its download is started when the request asks for it (or when there is no copy on the device),
 * then the reader is opened on it when the request says so, and the caller's callback runs. Named from several packages (loader., ue., reading., app.reader.,
 * articles.): one class.
 */
public class ArticleLoader {

    /** Loads (and by default opens) the requested issue; {@code onLoaded} runs afterwards, may be null. */
    public static void load(Activity host, ArticleRequest.ArticleRequestBuilder request, Runnable onLoaded) {
        if (host == null || request == null || request.issue == null) {
            return;
        }
        Library library = AppContext.getInstance().myLibrary;
        if (find(library, request.issue) == null && !TextUtils.isEmpty(request.issue.cid)) {
            // Not in the library yet: the title's latest issue record (get-latest-issue-info) brings it in, with the
            // addresses its download is activated at, before it is opened; the answer's other issues stay out.
            Single.fromCallable(new MultiTask(Collections.singletonList(new CatalogItem(request.issue.cid, request.issue.title)),
                    ServiceLocator.current()))
                    .map(answer -> join(library, request.issue, new NewspaperXmlParser(null).parse((String) answer)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((read, error) -> open(host, request, findOrAdd(library, request.issue), onLoaded));
            return;
        }
        open(host, request, findOrAdd(library, request.issue), onLoaded);
    }

    private static void open(Activity host, ArticleRequest.ArticleRequestBuilder request, Newspaper issue, Runnable onLoaded) {
        if (!issue.isDownloaded() && (request.download || request.forceLoad || TextUtils.isEmpty(request.issue.localPath))) {
            Consumer<Newspaper> starter = Newspaper.downloadStarter;
            if (starter != null) {
                starter.accept(issue);
            }
        }
        if (request.openWhenDone && !host.isFinishing()) {
            Intent intent = new Intent(host, NewspaperView.class).putExtra("issue_id", issue.issueId);
            if (request.newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            host.startActivity(intent);
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Loads the issue; {@code open} opens the reader on it. Supplements are issues of their own in
     * the library (this edition's library holds no link from an issue to its supplements), so
     * {@code includeSupplements} loads the main issue only.
     */
    public static void load(Activity host, NewspaperInfo info, boolean includeSupplements, boolean open) {
        // A reader without access sees the full-page ad first; the issue opens behind it.
        if (open && app.ads.AdFragment.showBefore(host, info)) {
            return;
        }
        ArticleRequest.ArticleRequestBuilder request = new ArticleRequest.ArticleRequestBuilder(info);
        request.openWhenDone = open;
        load(host, request, null);
    }

    /** Opens the issue in the reader; {@code download} also downloads the whole issue (supplements: see load). */
    public static void open(Activity host, NewspaperInfo info, boolean includeSupplements, boolean download) {
        // A reader without access sees the full-page ad first; the issue opens behind it.
        if (!download && app.ads.AdFragment.showBefore(host, info)) {
            return;
        }
        ArticleRequest.ArticleRequestBuilder request = new ArticleRequest.ArticleRequestBuilder(info);
        request.download = download;
        load(host, request, null);
    }

    /** Opens the issue in the reader, then runs {@code onOpened} (may be null). */
    public static void open(Activity host, NewspaperInfo info, Runnable onOpened) {
        load(host, new ArticleRequest.ArticleRequestBuilder(info), onOpened);
    }

    /** Opens the title's issue of that date (date null: its latest one in the library). */
    public static void open(Activity host, String cid, Date date) {
        open(host, NewspaperInfo.create(cid, date), null);
    }

    /** Opens a publication's document (its id is the issue id). */
    public static void open(Activity host, Document document) {
        NewspaperInfo info = new NewspaperInfo();
        info.issueId = String.valueOf(document.getId());
        info.title = document.getTitle();
        open(host, info, null);
    }

    /**
     * The library's issue: by issue id, else by title (cid) and day (the latest of the title when
     * no date is given); a new library entry (from the issue's own record, when it has one) when none matches.
     */
    static Newspaper findOrAdd(Library library, NewspaperInfo info) {
        Newspaper found = find(library, info);
        if (found == null && info.record != null) {
            // Not the title's latest issue: the issue's own record (its issues list entry) brings it in, with its addresses.
            found = NewspaperXmlParser.add(library, info.record);
        }
        if (found == null) {
            String issueId = !TextUtils.isEmpty(info.issueId) ? info.issueId : info.cid + ":" + (info.date == null ? "latest" : info.date.getTime());
            found = new Newspaper(info.cid, issueId,
                    TextUtils.isEmpty(info.localPath) ? null : new File(info.localPath));
            found.title = info.title;
            found.issueDate = info.date;
            found.serviceName = info.serviceName;
            library.add(found);
        }
        return found;
    }

    /** Of the {@code latest} issue records read, the one asked for ({@code info}) joins the library, no other; returns them. */
    static List<Newspaper> join(Library library, NewspaperInfo info, List<Newspaper> latest) {
        Newspaper asked = find(latest, info);
        if (asked != null) {
            NewspaperXmlParser.join(library, asked);
        }
        return latest;
    }

    /** The library's issue: by issue id, else by title (cid) and day (the latest of the title when no date is given); null. */
    static Newspaper find(Library library, NewspaperInfo info) {
        return find(library.getNewspapers(), info);
    }

    /** Of {@code issues}: the one with the issue id, else by title (cid) and day (the latest of the title when no date is given); null. */
    static Newspaper find(List<Newspaper> issues, NewspaperInfo info) {
        Newspaper found = null;
        for (Newspaper candidate : issues) {
            if (!TextUtils.isEmpty(info.issueId) && info.issueId.equals(candidate.issueId)) {
                return candidate;
            }
        }
        if (!TextUtils.isEmpty(info.cid)) {
            for (Newspaper candidate : issues) {
                if (!info.cid.equals(candidate.cid)) {
                    continue;
                }
                if (info.date == null) {
                    if (found == null || (candidate.issueDate != null
                            && (found.issueDate == null || candidate.issueDate.after(found.issueDate)))) {
                        found = candidate;
                    }
                } else if (sameDay(info.date, candidate.issueDate)) {
                    found = candidate;
                    break;
                }
            }
        }
        return found;
    }

    private static boolean sameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar x = Calendar.getInstance();
        x.setTime(a);
        Calendar y = Calendar.getInstance();
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
