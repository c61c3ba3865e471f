package com.evsanor.dravino.android.core;

/**
 * A mutable box for a result that a callback or listener fills in and its caller reads afterwards
 * (for example a value read while parsing XML), with an optional message.
 */
public class ResultWrapper<T> {

	public T value;
	public Object message;

	public ResultWrapper() {
	}

	public ResultWrapper(T value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
