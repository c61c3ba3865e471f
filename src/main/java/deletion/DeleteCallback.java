package deletion;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.NewspaperStore;

import app.injection.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import toolbar.ToolbarModel;

/**
 * The "yes" of the my-library delete confirmation (app.ui.click.ClickDispatcher kind 11): every
 * selected item that is not locked loses its files and its row, is marked removed and leaves the
 * list and the library (the issue, asked for again, comes back as a new item with its own row and
 * download). Delete applies to unlocked items, as the toolbar's
 * app.callbacks3.CallbackDispatcher kind 12 has it: a locked issue is kept. The selection is then
 * empty and published again so the toolbar updates.
 */
public final class DeleteCallback implements DialogInterface.OnClickListener {
    private final ToolbarModel model;

    public DeleteCallback(ToolbarModel model) {
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<MyLibraryItem> selected = new ArrayList<>(model.selectedItems);
        for (MyLibraryItem item : selected) {
            if (item.isLocked) {
                continue;
            }
            if (item.directory != null) {
                deleteRecursively(item.directory);
            }
            NewspaperStore.delete(item);
            item.state.set(MyLibraryItem.STATE_REMOVED);
            NewspaperStore.notifyChanged(item);
            model.items.remove(item);
            AppContext.get().myLibrary.remove(item);
        }
        model.selectedItems.clear();
        model.selectionChanges.onNext(model.selectedItems);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
