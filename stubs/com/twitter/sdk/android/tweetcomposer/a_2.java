// Stand-in for Twitter Kit's tweet composer controller (obfuscated a_2) and its callbacks (a_2.b_2):
// Twitter Kit is not served here, so nothing is posted. Only the members the app calls.
package com.twitter.sdk.android.tweetcomposer;

/** The composer's controller: closing ends the composer through the close action it was given. */
public class a_2 {

    private final Runnable onClose;

    public a_2(Runnable onClose) {
        this.onClose = onClose;
    }

    /** Closes the composer. */
    public void a() {
        if (onClose != null) {
            onClose.run();
        }
    }

    /** The composer view's callbacks. */
    public static class b_2 {

        public final a_2 this$0;

        public b_2(a_2 controller) {
            this$0 = controller;
        }

        /** Send: without Twitter Kit no tweet is posted; the composer closes. */
        public void a(String tweetText) {
            this$0.a();
        }
    }
}
