package app.reading;

import base.BaseActivity;

/**
 * The screen that hosts the reader. In this edition Main hosts every screen as a controller, so this is what a
 * reading screen offers its callbacks besides {@link BaseActivity}: the reader (smart flow) it holds, if it has
 * one yet. A callback that pauses the reader (app.ui.callbacks3.DispatchRunnable kind 8) sets it inactive unless
 * the screen is finishing; a dialog click (DialogClickDispatcher kind 1) only needs the screen.
 */
public interface ReadingHostActivity extends BaseActivity {

    /** The reader this screen shows, or null before it is set up / after it is gone. */
    ArticleModeHolder getReaderController();
}
