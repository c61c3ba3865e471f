package com.evsanor.dravino.android.core.net.exception;

/**
 * The content server answered a request with an error: {@link #code} is the error code the server gave
 * (the HTTP status when it gave none), the message its error text ("" when it gave none).
 */
public class ResponseException extends Exception {

	public final int code;

	public ResponseException(int code, String message) {
		super(message == null ? "" : message);
		this.code = code;
	}
}
