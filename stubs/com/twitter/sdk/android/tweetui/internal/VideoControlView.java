// Stand-in for Twitter Kit's video control bar: Twitter Kit is not served here. Only the members the app
// calls: the player it controls (a) and the refresh of its play/pause state (c()).
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {

    /** The player this bar controls. */
    public VideoView a;

    public VideoControlView(Context context) {
        super(context);
    }

    /** Shows the player's state: selected while playing. */
    public void c() {
        setSelected(a != null && a.c());
    }
}
