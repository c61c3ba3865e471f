package app.customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;

/**
 * The binder that identifies one Custom Tabs session to the browser ({@link TabsServiceClient#newSession}).
 * The app asks for no browser events (newSession's callback is documented as not used), so the
 * events the browser reports on it are not passed on.
 */
public class SessionCallback extends ICustomTabsCallback.Stub {
    public final TabsServiceClient client;

    public SessionCallback(TabsServiceClient client) {
        this.client = client;
    }

    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
    }

    @Override
    public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        return null;
    }

    @Override
    public void onMessageChannelReady(Bundle extras) {
    }

    @Override
    public void onPostMessage(String message, Bundle extras) {
    }

    @Override
    public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
    }
}
