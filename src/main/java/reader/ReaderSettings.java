package reader;

/**
 * The reader's settings as the list screens of the reading flow name them: the view mode a screen switches to
 * (app.reading.listeners.ViewModeClickListener, MenuClickListener; FlowBlockListView.setViewMode).
 */
public final class ReaderSettings {

    private ReaderSettings() {
    }

    /** How the issue is read: the page slider over its pages, its pages, or read aloud (the radio). */
    public enum Mode {
        PageSlider,
        PageView,
        Radio
    }
}
