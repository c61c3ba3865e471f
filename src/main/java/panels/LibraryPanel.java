package panels;

import app.article.view.BaseController;

/** The screen of the user's library (downloaded issues); opens the issue picked. */
public abstract class LibraryPanel extends BaseController {
}
