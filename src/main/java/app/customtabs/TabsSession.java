package app.customtabs;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

/**
 * One Custom Tabs session started by {@link TabsServiceClient#newSession}: the browser's service,
 * the callback binder that identifies the session, the browser's component and the session id
 * (null: the session is known by its callback only).
 */
public final class TabsSession {
    public final ICustomTabsService service;
    public final SessionCallback callback;
    public final ComponentName componentName;
    public final PendingIntent id;

    public TabsSession(ICustomTabsService service, SessionCallback callback, ComponentName componentName, PendingIntent id) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
        this.id = id;
    }
}
