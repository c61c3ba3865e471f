package common;

import android.content.DialogInterface;

/** Shared listeners. */
public final class Listeners {
    /** A dialog button that does nothing of its own (the dialog still closes, as buttons do). */
    public static final DialogInterface.OnClickListener NOOP = (dialog, which) -> { };

    private Listeners() {
    }
}
