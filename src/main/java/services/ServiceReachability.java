package services;

import android.content.Context;

/**
 * Whether the app's content services can be reached from this device; the routers are given it
 * to decide between online screens and their offline forms.
 */
public class ServiceReachability {

    public final Context context;

    public ServiceReachability(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
