package home;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The hub's content: the newspapers and the books it offers (each a list, as they arrive together
 * from their loads) and the state the hub shows, built from them and the latest issues
 * ({@link IssueUpdate}, app.callback.BoundCallback kind 13).
 */
public final class HubViewModel extends ViewModel {

    /** What the hub shows: the latest issues, the newspapers and the books. */
    public static final class State {
        public final List<?> latestIssues;
        public final List<?> newspapers;
        public final List<?> books;

        public State(List<?> latestIssues, List<?> newspapers, List<?> books) {
            this.latestIssues = latestIssues;
            this.newspapers = newspapers;
            this.books = books;
        }
    }

    public final MutableLiveData<List<?>> newspapers = new MutableLiveData<>();
    public final MutableLiveData<List<?>> books = new MutableLiveData<>();
    public final MutableLiveData<State> state = new MutableLiveData<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Applies {@code update} to the current state on the main thread. It runs after the values
     * posted before this call, so the update reads the newspapers and books just posted.
     */
    public void updateState(Function1<? super State, State> update) {
        mainHandler.post(() -> state.setValue(update.invoke(state.getValue())));
    }
}
