package services;

import android.content.Context;

/** Background work of the app runs in this context (the application's). */
public final class WorkerFactory {
    public final Context context;

    public WorkerFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
