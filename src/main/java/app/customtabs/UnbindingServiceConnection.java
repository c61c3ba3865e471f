package app.customtabs;

import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * An implementation of {@link TabsServiceConnection} that warms up the client
 * and then unbinds as soon as the connection is made.
 */
public final class UnbindingServiceConnection extends TabsServiceConnection {

    @NonNull
    public final Context context;

    public UnbindingServiceConnection(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName,
                                                   TabsServiceClient client) {
        // Warm-up is requested before unbinding, because this connection exists only to deliver
        // that one call and keeps nothing once it is made.
        client.warmup(0L);
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

}
