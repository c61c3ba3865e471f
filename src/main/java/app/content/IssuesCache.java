package app.content;

import app.events.EventBus;
import app.events.LoginEvent;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import events.ServiceEventData;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The latest issues of titles, per (service, cid): at most {@code count} issues from {@code offset}
 * (0: the newest), loaded once and kept until {@link #clear()}. A service change or a login
 * reloads every held title. Observers of one title get each new state through its subject.
 */
public final class IssuesCache {

    /** Marks a load that failed: the callback then keeps the held resource (see DispatchingCallback). */
    private static final List<CatalogItem> FAILED = Collections.unmodifiableList(new ArrayList<CatalogItem>());

    public final int count;
    public final int offset;

    /** Per title, the last state handed out (Loading while a load runs). */
    public final Map<Pair<Service, String>, Resource<List<CatalogItem>>> resources = new HashMap<>();
    /** Per title, the running load. */
    public final Map<Pair<Service, String>, Disposable> requests = new HashMap<>();
    /** Titles to load again once their running load ends. */
    public final Map<Pair<Service, String>, Boolean> reloadRequests = new HashMap<>();
    /** Per title, the completions of callers that joined the running load. */
    private final Map<Pair<Service, String>, List<Function1<? super Resource<List<CatalogItem>>, Unit>>> joined =
            new HashMap<>();
    /** Per observed title, the subject its states go to. */
    public final Map<Pair<Service, String>, BehaviorSubject<Resource<List<CatalogItem>>>> subjects = new HashMap<>();

    private final CompositeDisposable events = new CompositeDisposable();

    public IssuesCache(int count) {
        this(count, 0);
    }

    public IssuesCache(int count, int offset) {
        this.count = count;
        this.offset = offset;
        events.add(EventBus.instance.listen(ServiceEventData.class)
                .subscribe((Consumer) new app.callbacks3.CallbackDispatcher(this)));
        events.add(EventBus.instance.listen(LoginEvent.class)
                .subscribe((Consumer) new app.callbacks4.CallbackDispatcher(this)));
    }

    /** Kotlin defaults form: bit 0 of {@code mask} leaves the count to the server (0), bit 1 starts at the newest issue. */
    public IssuesCache(int count, int offset, int mask) {
        this((mask & 1) != 0 ? 0 : count, (mask & 2) != 0 ? 0 : offset);
    }

    /** The title's state as held now (null: never asked for). */
    public Resource<List<CatalogItem>> get(Pair<Service, String> key) {
        return resources.get(key);
    }

    /** The held issues when loaded; otherwise starts the load (or joins the running one). */
    public Resource<List<CatalogItem>> getOrLoad(Pair<Service, String> key,
            Function1<? super Resource<List<CatalogItem>>, Unit> completion) {
        Resource<List<CatalogItem>> held = resources.get(key);
        if (held instanceof Resource.Success) {
            return held;
        }
        return load(key, completion);
    }

    /** Loads the title when nothing is held for it or its last load failed. */
    public void request(Pair<Service, String> key) {
        Resource<List<CatalogItem>> held = resources.get(key);
        if (held == null || held instanceof Resource.Failure || held instanceof Resource.NotLoaded) {
            load(key, null);
        }
    }

    /**
     * Loads the title's issues (again). While a load runs for it, a completion joins that load;
     * without one, the new load is queued and starts when the running one ends. Returns the state
     * now: Loading, keeping the issues held before.
     */
    public Resource<List<CatalogItem>> load(final Pair<Service, String> key,
            Function1<? super Resource<List<CatalogItem>>, Unit> completion) {
        final Function1<? super Resource<List<CatalogItem>>, Unit> delivery =
                completion instanceof Delivery ? completion : new Delivery(key, completion);
        Resource<List<CatalogItem>> held = resources.get(key);
        if (requests.containsKey(key)) {
            if (completion != null) {
                List<Function1<? super Resource<List<CatalogItem>>, Unit>> waiting = joined.get(key);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    joined.put(key, waiting);
                }
                waiting.add(completion);
            } else {
                reloadRequests.put(key, Boolean.TRUE);
            }
            return held;
        }
        // The resource to keep if the load fails: the issues held so far, else the error.
        Resource<List<CatalogItem>> fallback = held instanceof Resource.Success ? held
                : new Resource.Error<List<CatalogItem>>(text(R.string.error_contacting_server), true);
        Resource<List<CatalogItem>> loading = new Resource.Loading<>(held == null ? null : held.getData());
        resources.put(key, loading);
        publish(key, loading);
        Disposable disposable = fetch(key.getFirst(), key.getSecond())
                .onErrorReturnItem(FAILED)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> requests.remove(key))
                .subscribe(new LoadResult(key, fallback, delivery),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        if (resources.get(key) == loading) {
            requests.put(key, disposable);
        }
        return resources.get(key);
    }

    /** The title's states from now on (the held one first); starts a load when none is held. */
    public Observable<Resource<List<CatalogItem>>> load(Pair<Service, String> key) {
        BehaviorSubject<Resource<List<CatalogItem>>> subject = subjectOf(key);
        Resource<List<CatalogItem>> held = resources.get(key);
        if (held == null || held instanceof Resource.Failure || held instanceof Resource.NotLoaded) {
            load(key, null);
        } else if (!subject.hasValue()) {
            subject.onNext(held);
        }
        return subject;
    }

    /** Kotlin defaults form of load(key, completion): bit 1 of {@code mask} means no completion. */
    @SuppressWarnings("unchecked")
    public static Resource<List<CatalogItem>> loadDefault(IssuesCache cache, Pair<Service, String> key,
            Object completion, int mask) {
        return cache.load(key, (mask & 2) != 0 ? null
                : (Function1<? super Resource<List<CatalogItem>>, Unit>) completion);
    }

    /** The title's states from now on; the same as {@link #load(Pair)} (held state first, a load when none). */
    public Observable<Resource<List<CatalogItem>>> observe(Pair<Service, String> key) {
        return load(key);
    }

    /**
     * Replaces the title's held state and tells its observers; null forgets it (nothing is told: the
     * title is loaded anew when next asked for).
     */
    public void update(Pair<Service, String> key, Resource<List<CatalogItem>> state) {
        if (state == null) {
            resources.remove(key);
            return;
        }
        resources.put(key, state);
        publish(key, state);
    }

    /** Loads every held title again (after the service or the user changed). */
    public void reload() {
        for (Pair<Service, String> key : new ArrayList<>(resources.keySet())) {
            load(key, null);
        }
    }

    /** Stops the loads and event listening and forgets every title. */
    public void clear() {
        for (Disposable disposable : requests.values()) {
            disposable.dispose();
        }
        requests.clear();
        reloadRequests.clear();
        joined.clear();
        resources.clear();
        for (BehaviorSubject<Resource<List<CatalogItem>>> subject : subjects.values()) {
            subject.onComplete();
        }
        subjects.clear();
        events.clear();
    }

    private BehaviorSubject<Resource<List<CatalogItem>>> subjectOf(Pair<Service, String> key) {
        BehaviorSubject<Resource<List<CatalogItem>>> subject = subjects.get(key);
        if (subject == null) {
            subject = BehaviorSubject.create();
            subjects.put(key, subject);
        }
        return subject;
    }

    private void publish(Pair<Service, String> key, Resource<List<CatalogItem>> state) {
        BehaviorSubject<Resource<List<CatalogItem>>> subject = subjects.get(key);
        if (subject != null && state != null) {
            subject.onNext(state);
        }
    }

    private Single<List<CatalogItem>> fetch(final Service service, final String cid) {
        return issues(service, cid, count, offset);
    }

    /**
     * The latest issues of title {@code cid} on {@code service}: "v1/publications/{cid}/issues"
     * with count and offset (0: the server's); an array of issues, or an object holding it under "items".
     */
    public static Single<List<CatalogItem>> issues(final Service service, final String cid, int count, int offset) {
        ApiRequest request = new ApiRequest(service, "v1/publications/" + cid + "/issues");
        if (count > 0) {
            request.addParameter("count", String.valueOf(count));
        }
        if (offset > 0) {
            request.addParameter("offset", String.valueOf(offset));
        }
        return request.get().subscribeOn(Schedulers.io()).map(json -> {
            JsonArray array = json.isJsonArray() ? json.getAsJsonArray()
                    : json.isJsonObject() && json.getAsJsonObject().has("items")
                            ? json.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
            List<CatalogItem> issues = new ArrayList<>();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    continue;
                }
                CatalogItem issue = new CatalogItem.JsonEntry((JsonObject) element);
                if (issue.cid == null) {
                    issue.cid = cid;
                }
                issue.serviceId = service.id;
                issue.serviceName = service.getName();
                issues.add(issue);
            }
            return issues;
        });
    }

    private static String text(int id) {
        try {
            return AppContext.get().context.getString(id);
        } catch (RuntimeException notReady) {
            return "";
        }
    }

    /**
     * The end of one title's load (the step app.ui.callbacks.DispatchingCallback's last case also
     * performs): a failed load keeps {@code fallback}, loaded issues replace the held ones keeping
     * the held state's extras; then the completion runs, and a reload asked for meanwhile starts.
     */
    private final class LoadResult implements Consumer<List<CatalogItem>> {
        private final Pair<Service, String> key;
        private final Resource<List<CatalogItem>> fallback;
        private final Function1<? super Resource<List<CatalogItem>>, Unit> completion;

        LoadResult(Pair<Service, String> key, Resource<List<CatalogItem>> fallback,
                Function1<? super Resource<List<CatalogItem>>, Unit> completion) {
            this.key = key;
            this.fallback = fallback;
            this.completion = completion;
        }

        @Override
        public void accept(List<CatalogItem> response) {
            Boolean reload = reloadRequests.get(key);
            Resource<List<CatalogItem>> result = response == FAILED ? fallback
                    : Resource.copy(fallback, response, false, 2, null);
            resources.put(key, result);
            completion.invoke(result);
            List<Function1<? super Resource<List<CatalogItem>>, Unit>> waiting = joined.remove(key);
            if (waiting != null) {
                for (Function1<? super Resource<List<CatalogItem>>, Unit> joiner : waiting) {
                    joiner.invoke(result);
                }
            }
            if (Boolean.TRUE.equals(reload)) {
                reloadRequests.remove(key);
                load(key, completion);
            }
        }
    }

    /** Hands a finished load's state to the title's subject, then to the caller's completion. */
    private final class Delivery implements Function1<Resource<List<CatalogItem>>, Unit> {
        private final Pair<Service, String> key;
        private final Function1<? super Resource<List<CatalogItem>>, Unit> completion;

        Delivery(Pair<Service, String> key, Function1<? super Resource<List<CatalogItem>>, Unit> completion) {
            this.key = key;
            this.completion = completion;
        }

        @Override
        public Unit invoke(Resource<List<CatalogItem>> state) {
            publish(key, state);
            if (completion != null) {
                completion.invoke(state);
            }
            return Unit.INSTANCE;
        }
    }
}
