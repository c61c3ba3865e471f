package com.evsanor.dravino.android.core.net.exception;

import android.os.Bundle;

/**
 * The account has reached its number of devices (server error {@link #CODE}): the device can't be
 * authorized until another one is removed. {@link #details} holds what the server said about the
 * account's devices and what the sign-in added (the user name); {@link #extras} is the same bundle.
 */
public class DeviceLimitException extends ResponseException {

	public static final int CODE = 201;

	public final Bundle details;
	/** The same bundle as {@link #details}. */
	public final Bundle extras;

	public DeviceLimitException(String message, Bundle details) {
		super(CODE, message);
		this.details = details == null ? new Bundle() : details;
		this.extras = this.details;
	}
}
