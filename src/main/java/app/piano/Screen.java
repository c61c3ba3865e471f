package app.piano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gigya.socialize.android.event.GSDialogListener;

import app.article.view.BaseController;
import app.callbacks4.CallbackDispatcher;

/**
 * A screen that stands behind a login dialog (Gigya's): the dialog covers it, and when the user
 * closes the dialog the screen closes too (app.callbacks4.CallbackDispatcher kind 9).
 */
public class Screen extends BaseController {

    public Screen(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The dialog shows the content; this screen only holds its place.
        return new FrameLayout(container.getContext());
    }

    /** The listener to give the screen's dialog. */
    public GSDialogListener dialogListener() {
        return new CallbackDispatcher(this);
    }
}
