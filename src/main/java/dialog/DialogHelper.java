package dialog;

import android.view.View;

import com.bluelinelabs.conductor.Controller;

import app.article.view.DialogWrapperController;

/** Helps controllers shown in a dialog (app.article.view.DialogWrapperController). */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Measures the dialog of {@code controller} again (its content changed size): the wrapping
     * dialog asks the controller for its size at its next layout.
     */
    public static void resize(Controller controller) {
        Controller parent = controller.getParentController();
        if (parent instanceof DialogWrapperController) {
            DialogWrapperController wrapper = (DialogWrapperController) parent;
            wrapper.setLastContentHeight(0);
            View view = wrapper.getView();
            if (view != null) {
                view.requestLayout();
            }
        }
    }
}
