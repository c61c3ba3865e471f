// Stand-in for Firebase (the encoders library of datatransport), which is not served here:
// com.google.firebase.encoders.EncodingException, thrown when a payload can't be encoded. The app's
// transport backend (app.dispatch.CallbackAdapter kind 2) answers such a failure with status 400.
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
