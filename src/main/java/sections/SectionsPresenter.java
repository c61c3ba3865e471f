package sections;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/**
 * Presents the sections (runs of pages under one section name, e.g. "Sports") of the issue open in
 * the reader. The sections are worked out off the main thread from the pages by
 * app.tasks2.BackgroundTask(this).
 */
public class SectionsPresenter {

    /** The library item whose pages are listed (a Newspaper for a printed issue). */
    public final MyLibraryItem document;

    public SectionsPresenter(MyLibraryItem document) {
        this.document = document;
    }
}
