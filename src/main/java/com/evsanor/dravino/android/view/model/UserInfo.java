package com.evsanor.dravino.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The signed-in user's profile as the account API gives it (v1/accounts/current/profile), with the
 * notification settings (v1/accounts/current/notificationsettings) and the social profile's user name.
 * Kept on Service.userInfo and stored as JSON text in the services table (toJson).
 */
public class UserInfo implements Parcelable {

	public String firstName;
	public String lastName;
	public String email;
	public String userName;
	public String userId;
	public String clientId;
	/** Consent to promotional messages (CASL); null when unknown. */
	public Boolean casl;
	/** Consent to news letters; null when unknown. */
	public Boolean news;

	public UserInfo(String firstName, String lastName, String email, String userName, Boolean casl, Boolean news) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.userName = userName;
		this.casl = casl;
		this.news = news;
	}

	/** Combines the profile, the notification settings and the social profile (each may be empty). */
	public UserInfo(JsonObject profile, JsonObject notificationSettings, JsonObject socialProfile) {
		this(string(profile, "firstName"), string(profile, "lastName"), string(profile, "email"),
				string(profile, "userName"), bool(notificationSettings, "casl"), bool(notificationSettings, "newsletter"));
		userId = string(profile, "userId");
		if (userId == null) {
			userId = string(profile, "id");
		}
		clientId = string(profile, "clientId");
		if (userName == null) {
			userName = string(socialProfile, "userName");
		}
		if (userName == null && firstName != null) {
			userName = lastName == null ? firstName : firstName + " " + lastName;
		}
	}

	/** Reads back what toJson wrote. */
	public static UserInfo fromJson(JsonObject json) {
		UserInfo info = new UserInfo(string(json, "firstName"), string(json, "lastName"), string(json, "email"),
				string(json, "userName"), bool(json, "casl"), bool(json, "newsletter"));
		info.userId = string(json, "userId");
		info.clientId = string(json, "clientId");
		return info;
	}

	public String getClientId() {
		return clientId;
	}

	/** The non-empty fields as a JSON object (the request body and the stored form). */
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		put(json, "firstName", firstName);
		put(json, "lastName", lastName);
		put(json, "email", email);
		put(json, "userName", userName);
		put(json, "userId", userId);
		put(json, "clientId", clientId);
		if (casl != null) {
			json.addProperty("casl", casl);
		}
		if (news != null) {
			json.addProperty("newsletter", news);
		}
		return json;
	}

	private static void put(JsonObject json, String key, String value) {
		if (value != null && !value.isEmpty()) {
			json.addProperty(key, value);
		}
	}

	private static String string(JsonObject json, String key) {
		if (json == null) {
			return null;
		}
		JsonElement e = json.get(key);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	private static Boolean bool(JsonObject json, String key) {
		if (json == null) {
			return null;
		}
		JsonElement e = json.get(key);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsBoolean();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(toJson().toString());
	}

	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			return fromJson(com.google.gson.JsonParser.parseString(in.readString()).getAsJsonObject());
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
