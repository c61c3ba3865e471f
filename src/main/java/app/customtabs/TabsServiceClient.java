package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds to a CustomTabsService and uses it to start sessions and to warm up.
 */
public class TabsServiceClient {

	@NonNull
	public final android.support.customtabs.ICustomTabsService service;
	@NonNull
	public final ComponentName componentName;

	public TabsServiceClient(@NonNull android.support.customtabs.ICustomTabsService service,
							  @NonNull ComponentName name,
							  @SuppressWarnings("SameParameterValue") @NonNull Context context) {
		this.service = service;
		this.componentName = name;
	}

	public static boolean bindCustomTabsService(@NonNull Context context,
										 @Nullable String packageName,
										 @NonNull TabsServiceConnection connection) {
		connection.setApplicationContext(context.getApplicationContext());
		Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
		// A null or empty package name leaves the intent with no target package.
		if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
		// BIND_WAIVE_PRIORITY keeps the bound service from being raised to this app's process
		// priority. The result only says whether binding started, not that it connected.
		return context.bindService(intent, connection, Context.BIND_AUTO_CREATE |
				Context.BIND_WAIVE_PRIORITY);
	}

	/**
	 * Starts a new client session.
	 *
	 * @param callback not used
	 * @return a valid session if creating such was allowed, <c>null</c> if not
	 */
	@Nullable
	public TabsSession newSession(@NonNull androidx.browser.customtabs.CustomTabsCallback callback) {
		final SessionCallback sessionCallback = new SessionCallback(this);
		try {
			// A refusal and a RemoteException both give null, so callers cannot tell which of the
			// two happened.
			if (!service.newSession(sessionCallback)) {
				return null;
			}
		} catch (RemoteException e) {
			return null;
		}
		return new TabsSession(service, sessionCallback, componentName, null);
	}

	/**
	 * Asks the bound service to warm up.
	 *
	 * @param flags passed on to the service.
	 * @return true if the call was successful.
	 */
	public boolean warmup(long flags) {
		try {
			// A RemoteException, such as from a dead service process, comes back as false rather
			// than being thrown.
			return service.warmup(flags);
		} catch (RemoteException e) {
			return false;
		}
	}
}
