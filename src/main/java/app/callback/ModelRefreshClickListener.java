/*
 * Handles a click on a toolbar control by acting on the shared ToolbarModel, with the behaviour
 * fixed by the type given at construction. Type 0 selects every item and publishes the selection;
 * any other type asks the model to apply its action with false.
 */
package app.callback;

import android.view.View;

import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;

import toolbar.ToolbarModel;

import kotlin.jvm.internal.Intrinsics;

public final class ModelRefreshClickListener implements View.OnClickListener {

    public final ToolbarModel model;
    /**
     * Chooses the branch in onClick: 0 selects all, and every other value calls
     * applyAction(false).
     */
    public final int type;

    public ModelRefreshClickListener(ToolbarModel model, int type) {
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
                // Fails fast if the listener was built without a model.
                Intrinsics.checkNotNullParameter(model2, "$model");
                // Subscribers to selectionChanges receive the model's own selectedItems
                // collection, not a copy.
                model2.selectedItems.addAll(model2.items);
                model2.selectionChanges.onNext(model2.selectedItems);
                return;

            default:
                model2 = model;
                int initReadDefault = ToolbarActionsView.b;
                Intrinsics.checkNotNullParameter(model2, "$model");
                model2.applyAction(false);
                return;
        }
    }
}
