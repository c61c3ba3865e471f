package com.evsanor.dravino.android.core.auth;

/** A device or user authorization failed; the cause is the error the request gave. */
public class AuthorizationException extends Exception {

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
