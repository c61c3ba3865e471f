package toolbar;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The model of the my-library screen and its edit toolbar (ToolbarActionsView): the library items
 * shown, the items selected in edit mode, the edit-mode flag, and the thumbnail size computed for the
 * grid. Changes are published through selectionChanges and editModeChanges; the toolbar reads the
 * selection to enable delete/lock/unlock and to show the selection size.
 */
public class ToolbarModel {

    /** Called with the current selection whenever a caller changes it without publishing it itself. */
    public interface SelectionListener {
        void onSelectionChanged(Set<MyLibraryItem> selection);
    }

    /** The library items shown on the screen. */
    public final List<MyLibraryItem> items = new ArrayList<>();

    /** The items selected in edit mode, in the order they were selected. */
    public final Set<MyLibraryItem> selectedItems = new LinkedHashSet<>();

    public boolean editMode;

    /** Starts with the (empty) selection, so the toolbar shows its buttons' state before the first pick. */
    public final Subject<Set<MyLibraryItem>> selectionChanges = BehaviorSubject.createDefault(selectedItems);

    public final Subject<Boolean> editModeChanges = BehaviorSubject.createDefault(Boolean.FALSE);

    /** By default the model publishes the selection on selectionChanges. */
    public SelectionListener selectionListener = selectionChanges::onNext;

    /** Size of the screen the grid is laid out on, in pixels. */
    public int screenWidth;
    public int screenHeight;

    /** Thumbnail size of one grid item; the height is computed from the first item with a known size. */
    public int itemWidth;
    public int itemHeight;

    /**
     * @param itemHeight the height computed the last time ("publications_last_calculated_height"),
     *                   0 when not known yet.
     */
    public ToolbarModel(int screenWidth, int screenHeight, int itemWidth, int itemHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /** The selected items (the same set as selectedItems). */
    public Set<MyLibraryItem> getSelection() {
        return selectedItems;
    }

    /**
     * The lock/unlock buttons of the edit toolbar: locks (true) or unlocks (false) every selected
     * item, so that a locked issue is kept by the cleanup of old issues. Each changed item is saved,
     * and the selection is published again so the toolbar updates its buttons.
     */
    public void applyAction(boolean lock) {
        for (MyLibraryItem item : selectedItems) {
            if (item.isLocked != lock) {
                item.isLocked = lock;
                item.save();
            }
        }
        selectionChanges.onNext(selectedItems);
    }
}
