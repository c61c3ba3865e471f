package com.evsanor.dravino.android.core.utils;

/**
 * Where the app reports errors it catches and carries on from (a failed event delivery, a broken
 * download notice): they are written to the log with their stack trace.
 */
public class ErrorReporter {

    public void report(Throwable error) {
        if (error != null) {
            Logger.exception("ErrorReporter", error);
        }
    }
}
