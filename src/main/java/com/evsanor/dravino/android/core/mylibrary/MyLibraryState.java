package com.evsanor.dravino.android.core.mylibrary;

/**
 * Whether the my-library load is running. A failed load clears it (app.mapping.TaskResultMapper
 * MYLIBRARY_NOTIFIER) so the library is not left marked busy.
 */
public final class MyLibraryState {
    public static volatile boolean inProgress;

    private MyLibraryState() {
    }
}
