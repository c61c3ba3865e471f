package base;

/**
 * What the app's screens offer their callbacks, whether the screen is an activity or (in this
 * edition) a controller on Main's routers (app.article.view.BaseController): whether it is going
 * away, and hiding the progress dialog it shows.
 */
public interface BaseActivity {

    /** The screen is finishing (or already gone): callbacks leave it alone. */
    boolean isFinishing();

    /** Dismisses the screen's progress dialog, if one is up. */
    void hideProgressDialog();

    /** Closes the screen. */
    void finish();
}
