package library;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import events.LibraryItemEvent;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The view model of one item of the library list: its current issue and state bits, whether a
 * download of it is active or pending, and whether it is selected in the edit toolbar.
 * <ul>
 * <li>{@link LibraryItemEvent}s for its item set {@link #currentItem} and {@link #itemState}
 * (app.ui.CallbackDispatcher kind 24).</li>
 * <li>The activity stream sets {@link #active}; when it ends, pending is cleared and the state is
 * published on {@link #states} (DispatchingListener kind 21).</li>
 * <li>Selection changes of the toolbar set {@link #isSelected} and publish it on
 * {@link #selectionState} (MultiCallback kind 22).</li>
 * </ul>
 * The same class is named download./downloads./libraryitems.ItemController by other callers.
 */
public final class ItemController {

    /** A value channel: {@link #publish} makes a value current; observers get the latest at once. */
    public static final class Channel<T> {
        private final BehaviorSubject<T> subject = BehaviorSubject.create();

        public void publish(T value) {
            subject.onNext(value);
        }

        public Observable<T> observe() {
            return subject;
        }
    }

    /** What the item shows: its issue, its state bits, and whether a download is active or pending. */
    public static final class State {
        public final Newspaper item;
        public final int itemState;
        public final boolean active;
        public final boolean pending;

        State(Newspaper item, int itemState, boolean active, boolean pending) {
            this.item = item;
            this.itemState = itemState;
            this.active = active;
            this.pending = pending;
        }
    }

    public Newspaper currentItem;
    public final BehaviorSubject<Integer> itemState = BehaviorSubject.create();
    public boolean active;
    public boolean pending;
    public boolean isSelected;
    public final Channel<State> states = new Channel<>();
    public final Channel<Boolean> selectionState = new Channel<>();
    /** What the item's listen button plays (its issue); null while the item has none. */
    public Newspaper listenInfo;

    /**
     * @param item the issue shown. Whoever lists the item subscribes the controller to its inputs:
     *     the item's {@link LibraryItemEvent}s with {@code new app.ui.CallbackDispatcher(controller)},
     *     the download activity with {@code new app.callbacks2.DispatchingListener(controller)}, and
     *     the toolbar's selectionChanges with {@code new app.listeners.MultiCallback(controller, item)}.
     */
    public ItemController(Newspaper item) {
        this.currentItem = item;
        this.listenInfo = item;
        this.itemState.onNext(item.state.get());
        states.publish(currentState());
    }

    /** The item's state now. */
    public State currentState() {
        Integer bits = itemState.getValue();
        return new State(currentItem, bits != null ? bits : 0, active, pending);
    }

    /** The selection as the item view shows it. */
    public Boolean buildSelectionState() {
        return isSelected;
    }
}
