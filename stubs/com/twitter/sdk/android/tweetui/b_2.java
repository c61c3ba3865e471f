// Stand-in for Twitter Kit's tweet video player holder (obfuscated b_2): Twitter Kit is not served here.
// Only the members the app calls: the player (a) and the control bar shown or hidden on a tap (d).
package com.twitter.sdk.android.tweetui;

import android.view.View;

import com.twitter.sdk.android.tweetui.internal.VideoView;

public class b_2 {

    public final VideoView a;
    public final View d;

    public b_2(VideoView player, View controls) {
        a = player;
        d = controls;
    }
}
