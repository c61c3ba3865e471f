package nightedition;

import android.content.Context;

import java.lang.reflect.Type;

/**
 * Where the night edition's list is kept on the device: the shared preferences "NightEditionStorage",
 * key "data", as JSON of the list type given (read by app.dravino.rx.DispatchAction kind 6 with Moshi).
 */
public final class NightEditionStorage {
    public static final String PREFS = "NightEditionStorage";
    public static final String KEY = "data";

    public final Context context;
    /** The stored list's type (a java.util.List of the night edition's entries). */
    public final Type type;

    public NightEditionStorage(Context context, Type type) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.type = type;
    }
}
