package app.events;

/**
 * Events of the reader posted on the {@link EventBus}: the reader's views listen for them to
 * re-lay out their text when the reading settings change.
 */
public final class ReaderEvents {

    private ReaderEvents() {
    }

    /** A reading setting (stored in ReadingPrefs) has changed; views reading them refresh. */
    public static class ReaderSettingsChangedEvent {
        public ReaderSettingsChangedEvent() {
        }
    }

    /** The text scale ("text_view_scale_native") was raised or lowered by one step. */
    public static class TextScaleChanged extends ReaderSettingsChangedEvent {
        public TextScaleChanged() {
        }
    }
}
