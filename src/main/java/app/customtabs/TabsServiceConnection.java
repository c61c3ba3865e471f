package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

/**
 * Connection to a browser's Custom Tabs service (bound by
 * {@link TabsServiceClient#bindCustomTabsService}). When the service connects, the binder is wrapped
 * in a {@link TabsServiceClient} and handed to {@link #onCustomTabsServiceConnected}.
 */
public abstract class TabsServiceConnection implements ServiceConnection {
    private Context applicationContext;

    /** Set by bindCustomTabsService before binding; the client is created with this context. */
    void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (applicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an application context has been provided.");
        }
        onCustomTabsServiceConnected(name,
                new TabsServiceClient(ICustomTabsService.Stub.asInterface(service), name, applicationContext));
    }

    /** The service is connected; {@code client} talks to it. */
    public abstract void onCustomTabsServiceConnected(ComponentName name, TabsServiceClient client);
}
