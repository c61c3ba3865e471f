/*
 * Static helpers that send each line to android.util.Log at the level the method names;
 * String.valueOf turns a null message into "null" so Log never gets a null text.
 */
package com.evsanor.dravino.android.core.utils;

import android.util.Log;

/** The app's log: each line goes to the Android log under the caller's tag. */
public final class Logger {

	private Logger() {
	}

	/** An informational line. */
	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void d(String tag, String message) {
		debug(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void error(String tag, Throwable error) {
		// The text is the throwable's own message; a null throwable logs "null" with no stack
		// trace.
		Log.e(tag, String.valueOf(error == null ? null : error.getMessage()), error);
	}

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, String.valueOf(message), error);
	}

	/**
	 * Same as error(tag, Throwable), so the stack trace is logged too.
	 */
	public static void exception(String tag, Throwable error) {
		error(tag, error);
	}
}
