package app.providers;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.ArrayList;
import java.util.List;

import app.injection.AppContext;
import app.models.CatalogContent;
import app.radio.data.IssueRepository;
import app.radio.model.IssueModel;
import app.radio.model.IssueSection;
import app.state.CatalogState;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The contents of one issue of the library (its sections, and the one reading stopped in), loaded through
 * the issue repository. Each load publishes a new {@link CatalogState}.
 */
public final class CatalogContentProvider {
    public final Newspaper issue;
    public final Service service;
    private final IssueRepository repository;
    private final BehaviorSubject<CatalogState> states = BehaviorSubject.create();
    private volatile List<CatalogContent> contents;
    private volatile int currentIndex;

    public CatalogContentProvider(Newspaper issue, Service service) {
        this(issue, service, new IssueRepository(AppContext.get().myLibrary()));
    }

    public CatalogContentProvider(Newspaper issue, Service service, IssueRepository repository) {
        this.issue = issue;
        this.service = service;
        this.repository = repository;
    }

    /** The states published by the loads, the last one first. */
    public Observable<CatalogState> states() {
        return states;
    }

    /** Loads the issue (again) and publishes its contents. */
    public Single<IssueModel> load() {
        return repository.loadIssue(issue.issueId, issue.issueDate, service).doOnSuccess(this::apply);
    }

    private void apply(IssueModel model) {
        List<CatalogContent> list = new ArrayList<>();
        for (IssueSection section : model.sections) {
            list.add(new CatalogContent(section.name));
        }
        contents = list;
        currentIndex = model.sectionIndex;
        states.onNext(new CatalogState(issue.getIssueInfo(), model));
    }

    /** The issue's sections; null before the first load. */
    public List<CatalogContent> getContents() {
        return contents;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
