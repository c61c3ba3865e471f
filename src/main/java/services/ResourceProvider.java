package services;

import android.content.Context;

/**
 * Gives view models the app's resources (strings, integers) without holding an Activity: it wraps
 * the application context.
 */
public class ResourceProvider {
    public final Context context;

    public ResourceProvider(final Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getString(final int id) {
        return this.context.getString(id);
    }

    public String getString(final int id, final Object... args) {
        return this.context.getString(id, args);
    }

    public int getInteger(final int id) {
        return this.context.getResources().getInteger(id);
    }
}
