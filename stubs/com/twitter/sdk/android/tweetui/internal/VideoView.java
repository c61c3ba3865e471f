// Stand-in for Twitter Kit's tweet video player view: Twitter Kit is not served here. Only the members
// the app calls, on Android's own VideoView.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    /** Whether the video is playing. */
    public boolean c() {
        return isPlaying();
    }

    /** Pauses. */
    public void e() {
        pause();
    }

    /** Plays. */
    public void h() {
        start();
    }
}
