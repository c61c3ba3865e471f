// Stand-in for Google Play Core (in-app updates), which is not served here. Only the members the app calls.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
