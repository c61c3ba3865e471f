package com.evsanor.dravino.android.core.net.exception;

/** The content asked for is in an issue the user has to buy first (the server's code {@link #CODE}). */
public class IssueBuyingRequiredException extends ResponseException {

	public static final int CODE = 402;

	public IssueBuyingRequiredException(String message) {
		super(CODE, message);
	}
}
