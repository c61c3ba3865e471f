/*
 * Handles a click on a toolbar control by acting on the shared ToolbarModel, with the behaviour
 * fixed by the type given at construction. Type 0 leaves edit mode, publishes false on
 * editModeChanges and empties the selection; any other type asks the model to apply its action
 * with true.
 */
package app.callback;

import android.view.View;

import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;

import toolbar.ToolbarModel;

import kotlin.jvm.internal.Intrinsics;

public final class ModelResetClickListener implements View.OnClickListener {

    public final ToolbarModel model;
    /**
     * Chooses the branch in onClick: 0 leaves edit mode, and every other value calls
     * applyAction(true).
     */
    public final int type;

    public ModelResetClickListener(ToolbarModel model, int type) {
        this.type = type;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        ToolbarModel model2;
        switch (type) {
            case 0:
                model2 = model;
                // reads a static of ToolbarActionsView so that class is initialized first
                int initRead = ToolbarActionsView.b;
                Intrinsics.checkNotNullParameter(model2, "$model");
                // The flag is written before onNext, so a subscriber that reads model.editMode
                // already sees false.
                model2.editMode = false;
                model2.editModeChanges.onNext(Boolean.FALSE);
                // editMode was set to false just above, so on this path the selection is always
                // cleared.
                if (!model2.editMode) {
                    model2.selectedItems.clear();
                }
                return;

            default:
                model2 = model;
                int initReadDefault = ToolbarActionsView.b;
                Intrinsics.checkNotNullParameter(model2, "$model");
                model2.applyAction(true);
                return;
        }
    }
}
