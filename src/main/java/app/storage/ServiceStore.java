/*
 * Writes a service's account and connection details to the services table, one row per service
 * matched by SQLite ROWID. Both methods return true when at least one row changed and false when
 * none matched or the update threw.
 */
package app.storage;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;

import com.evsanor.dravino.android.core.DatabaseHelper;
import app.injection.AppContext;

public final class ServiceStore extends DatabaseHelper {
	
	/**
	 * Overwrites every listed column from the service object, so fields not set on it are stored
	 * as they stand.
	 */
	public static boolean updateService(Service service) {
		ContentValues values = new ContentValues();
		values.put("name", service.getName());
		values.put("client_name", service.clientName);
		values.put("url", service.url);
		values.put("application_url", service.applicationUrl);
		values.put("user_name", service.userName);
		values.put("activation_number", service.activationNumber);
		// Stored as 1 or 0, since SQLite has no boolean type.
		values.put("activation_type", service.hasActivationType() ? 1 : 0);
		values.put("activation_id", service.getActivationId());
		values.put("online_view_url", service.onlineViewUrl);
		values.put("logon_name", service.logonName);
		values.put("full_name", service.fullName);
		values.put("photo_url", service.photoUrl);
		values.put("account_number", service.accountNumber);
			try {
				// The ROWID match uses service.id, so a service without a stored row updates
				// nothing and returns false.
				return AppContext.getInstance().dbManager.getDatabase().update("services", values, "ROWID = ?", new String[]{String.valueOf(service.id)}) > 0;
			} catch (Exception e) {
				// Errors are printed and reported as false, not rethrown.
				e.printStackTrace();
				return false;
			}
	}

	/**
	 * Replaces the stored user information with the JSON object's serialized text.
	 */
	public static boolean updateUserInfo(long serviceId, JsonObject userInfo) {
		final ContentValues values = new ContentValues();
		// toString on a Gson JsonObject gives compact JSON, readable back with a JSON parser.
		values.put("user_info", userInfo.toString());
		try {
			return AppContext.getInstance().dbManager.getDatabase().update("services", values, "ROWID = ?", new String[]{String.valueOf(serviceId)}) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
