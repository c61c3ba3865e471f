package com.evsanor.dravino.android.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evsanor.dravino.android.view.model.UserInfo;

/**
 * One content-server account the app is connected to (a row of the "services" table): the server's
 * addresses, the signed-in user's names, the device activation and the account's live state.
 */
public class Service implements Parcelable {

	/** Activation type of an account signed in through a social network provider. */
	public static final int ACTIVATION_SOCIAL = 2;

	/** ROWID of the service in the "services" table. */
	public long id;
	public String name;
	public String clientName;
	/** Base address of the content server (its service commands). */
	public String url;
	public String applicationUrl;
	public String onlineViewUrl;
	/** Language of the server's content, e.g. "en". */
	public String language;
	public String userName;
	public String logonName;
	public String fullName;
	public String photoUrl;
	public String activationNumber;
	/** 0 when the device activation has no type; otherwise the kind of sign-in used. */
	public int activationType;
	public String activationId;
	public long accountNumber;
	public String accountId;
	public String deviceId;
	/** The server runs on this device or its network (longer connect time-out). */
	public boolean isLocal;
	public boolean isOffline;
	public boolean active;
	public boolean enabled = true;
	public boolean activated;
	public boolean disabled;
	/**
	 * The server's setting for this service: an issue without a store product is sold only to an
	 * authorized (signed-in) user, so the purchase goes straight to the paywall instead of first
	 * asking to register or sign in. Reported by the server with the service; false when it says nothing.
	 */
	public boolean authorizationRequired;
	public UserInfo userInfo;
	public SubscriptionStatus subscriptionStatus;

	public Service() {
	}

	public Service(long id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public long getId() {
		return id;
	}

	/** The service id as text (the form filters and server requests carry). */
	public String getServiceId() {
		return String.valueOf(id);
	}

	public String getName() {
		return name;
	}

	public String getServiceName() {
		return name;
	}

	/** Key of this service in the app configuration: its client name, or its name. */
	public String getKey() {
		return TextUtils.isEmpty(clientName) ? name : clientName;
	}

	public String getLanguage() {
		return language;
	}

	/** The JSON API base address: the service url without a trailing slash. */
	public String getApiUrl() {
		if (url == null) {
			return null;
		}
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	public String getActivationId() {
		return activationId;
	}

	public boolean hasActivationType() {
		return activationType != 0;
	}

	/** The user id the server knows: the account number once known, else the account id, else the user name. */
	public String getUserId() {
		if (accountNumber != 0) {
			return String.valueOf(accountNumber);
		}
		if (!TextUtils.isEmpty(accountId)) {
			return accountId;
		}
		return TextUtils.isEmpty(userName) ? null : userName;
	}

	/** No user has signed in on this service: the device uses it anonymously. */
	public boolean isAnonymous() {
		return TextUtils.isEmpty(userName);
	}

	public boolean isSignedIn() {
		return !isAnonymous();
	}

	/** A user is signed in at this service (the same as {@link #isSignedIn()}). */
	public boolean isLoggedIn() {
		return isSignedIn();
	}

	public boolean hasAccount() {
		return !isAnonymous();
	}

	/** Registered: a signed-in user whose device activation went through. */
	public boolean isRegistered() {
		return !isAnonymous() && !TextUtils.isEmpty(activationNumber);
	}

	public boolean isSocial() {
		return activationType == ACTIVATION_SOCIAL;
	}

	public boolean isActive() {
		return active && enabled && !disabled;
	}

	/** The account's subscription (as last reported by the server) gives access to paid content. */
	public boolean isSubscribed() {
		return subscriptionStatus != null && subscriptionStatus.hasAccess;
	}

	public boolean isAuthorizationRequired() {
		return authorizationRequired;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Service && ((Service) o).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return "Service{" + id + ", " + name + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Passes the service between screens: its row id and the fields the screens read. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(clientName);
		dest.writeString(url);
		dest.writeString(applicationUrl);
		dest.writeString(onlineViewUrl);
		dest.writeString(language);
		dest.writeString(userName);
		dest.writeString(logonName);
		dest.writeString(fullName);
		dest.writeString(photoUrl);
		dest.writeString(activationNumber);
		dest.writeInt(activationType);
		dest.writeString(activationId);
		dest.writeLong(accountNumber);
		dest.writeString(accountId);
		dest.writeString(deviceId);
		dest.writeInt((isLocal ? 1 : 0) | (isOffline ? 2 : 0) | (active ? 4 : 0) | (enabled ? 8 : 0)
				| (activated ? 16 : 0) | (disabled ? 32 : 0) | (authorizationRequired ? 64 : 0));
	}

	/** The user's e-mail address: the name the user signs in with ({@link #logonName}). */
	public String getUserEmail() {
		return logonName;
	}

	public static final Creator<Service> CREATOR = new Creator<Service>() {
		@Override
		public Service createFromParcel(Parcel in) {
			Service s = new Service();
			s.id = in.readLong();
			s.name = in.readString();
			s.clientName = in.readString();
			s.url = in.readString();
			s.applicationUrl = in.readString();
			s.onlineViewUrl = in.readString();
			s.language = in.readString();
			s.userName = in.readString();
			s.logonName = in.readString();
			s.fullName = in.readString();
			s.photoUrl = in.readString();
			s.activationNumber = in.readString();
			s.activationType = in.readInt();
			s.activationId = in.readString();
			s.accountNumber = in.readLong();
			s.accountId = in.readString();
			s.deviceId = in.readString();
			int bits = in.readInt();
			s.isLocal = (bits & 1) != 0;
			s.isOffline = (bits & 2) != 0;
			s.active = (bits & 4) != 0;
			s.enabled = (bits & 8) != 0;
			s.activated = (bits & 16) != 0;
			s.disabled = (bits & 32) != 0;
			s.authorizationRequired = (bits & 64) != 0;
			return s;
		}

		@Override
		public Service[] newArray(int size) {
			return new Service[size];
		}
	};
}
