// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.events.IValueCallback.
// Only what the app calls: a value delivered later, or a failure.
package com.appboy.events;

public interface IValueCallback<T> {
    void onSuccess(T value);

    void onError();
}
