package controllers;

import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;

import app.callbacks4.CallbackAdapter;
import menu.ItemAdapter;

/**
 * Drives one category's feed (a {@link CategoryView} in a smart flow): a pick in the category's
 * menu closes the menu (app.callbacks4.CallbackAdapter kind 3).
 */
public class CategoryController {
    public final CategoryView view;

    public CategoryController(CategoryView view) {
        this.view = view;
    }

    /** The listener to give the category menu's entries. */
    public ItemAdapter.ItemPickListener menuListener() {
        return new CallbackAdapter(this, view, false);
    }
}
