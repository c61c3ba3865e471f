package com.evsanor.dravino.android.core.mylibrary;

/**
 * The events the library posts on the app's EventBus when its items change. Listeners that only
 * need to refresh observe {@link Event} (any of them); the subclasses tell what happened.
 */
public final class LibraryEvents {

    private LibraryEvents() {
    }

    /** Something in the library changed. */
    public abstract static class Event {
    }

    /** Items were added to or removed from the library (e.g. a new issue arrived). */
    public static class Changed extends Event {
        public Changed() {
        }
    }

    /** An item of the library changed its state (e.g. it was marked as read). */
    public static class ItemUpdated extends Event {
        public ItemUpdated() {
        }
    }

    /** An item finished downloading. */
    public static class ItemDownloaded extends Event {
        public ItemDownloaded() {
        }
    }
}
