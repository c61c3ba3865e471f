package model;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.content.IssuesCache;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import kotlin.Unit;

/**
 * The issue calendar of one title (CalendarPopup): the dates that have an issue, and the date picked.
 * {@link #dates} starts Idle; the popup asks for {@link #load()} on seeing Idle and shows the dates
 * once they arrive. {@link #key} is the title's cid (the issue to open is found by it and the date).
 */
public final class CalendarModel {

    /** The issue dates: Idle, then Loading, then Success (dates, newest first) or Error. */
    public final BehaviorSubject<Resource<List<Date>>> dates =
            BehaviorSubject.createDefault((Resource<List<Date>>) new Resource.Idle<List<Date>>());

    /** The date shown as selected; set to the day the user picks. */
    public Date selectedDate;

    /** The title's cid. */
    public final Object key;

    private final Service service;
    private final IssuesCache issues;

    /** The issues of titles by (service, cid), which the calendar follows while it is shown: the model's issues cache. */
    public final IssuesCache mediator;

    /** The calendar's subscription to its title's issues (one at a time); null while none. */
    public Disposable subscription;

    /** What the calendar shows: the title (service, cid) and its selected issue. */
    public static final class Selection {
        public final Service service;
        public final String cid;
        public final SelectedIssue issue;

        public Selection(Service service, String cid, SelectedIssue issue) {
            this.service = service;
            this.cid = cid;
            this.issue = issue;
        }
    }

    /** The selected issue: its date, and the title's issue dates (null until they are loaded). */
    public static final class SelectedIssue {
        public final Date date;
        public final List<Date> dates;

        public SelectedIssue(Date date, List<Date> dates) {
            this.date = date;
            this.dates = dates;
        }
    }

    /** The title and the selected date, with the issue dates as loaded so far. */
    public Selection getSelection() {
        Resource<List<Date>> loaded = dates.getValue();
        List<Date> issueDates = loaded instanceof Resource.Success ? loaded.getData() : null;
        return new Selection(service, (String) key, new SelectedIssue(selectedDate, issueDates));
    }

    public CalendarModel(Service service, String cid, Date selectedDate, IssuesCache issues) {
        this.service = service;
        this.key = cid;
        this.selectedDate = selectedDate;
        this.issues = issues;
        this.mediator = issues;
    }

    /** A day can be picked once the title's issue dates are known. */
    public boolean canSelect() {
        return dates.getValue() instanceof Resource.Success;
    }

    /** Loads the title's issues (all of them, through the issues cache) and publishes their dates. */
    public void load() {
        Resource<List<Date>> current = dates.getValue();
        if (current instanceof Resource.Loading) {
            return;
        }
        dates.onNext(new Resource.Loading<List<Date>>(current == null ? null : current.getData()));
        issues.load(new Pair<>(service, (String) key), state -> {
            if (state instanceof Resource.Success) {
                dates.onNext(new Resource.Success<List<Date>>(datesOf(state.getData())));
            } else if (state instanceof Resource.Error) {
                Resource.Error<List<CatalogItem>> error = (Resource.Error<List<CatalogItem>>) state;
                dates.onNext(new Resource.Error<List<Date>>(error.getMessage(), true));
            }
            return Unit.INSTANCE;
        });
    }

    private static List<Date> datesOf(List<CatalogItem> items) {
        List<Date> result = new ArrayList<>();
        if (items != null) {
            for (CatalogItem item : items) {
                Date date = item.getDate();
                if (date != null && !result.contains(date)) {
                    result.add(date);
                }
            }
        }
        return result;
    }
}
