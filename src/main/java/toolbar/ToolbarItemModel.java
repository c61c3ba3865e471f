package toolbar;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The selection of a toolbar with selectable items (tabs): the index selected and, for the
 * toolbar's observers, the changes (click2.ClickHandler kind 19 selects the first item).
 */
public class ToolbarItemModel {
    /** The selected item's index, -1 while none is selected. */
    public int selectedIndex = -1;

    /** The selections published to the toolbar's observers. */
    public final Subject<Integer> selectionChanges = BehaviorSubject.create();

    /** Selects the item at [index]; with [notify] the change is published. */
    public void select(int index, boolean notify) {
        selectedIndex = index;
        if (notify) {
            selectionChanges.onNext(index);
        }
    }
}
