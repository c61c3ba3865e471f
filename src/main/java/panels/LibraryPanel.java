package panels;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.article.view.BaseController;

/** The screen of the user's library (downloaded issues); opens the issue picked. */
public abstract class LibraryPanel extends BaseController {

    protected LibraryPanel() {
    }

    protected LibraryPanel(@Nullable Bundle args) {
        super(args);
    }
}
