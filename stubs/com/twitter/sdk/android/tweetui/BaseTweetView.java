// Stand-in for Twitter Kit's tweet view (com.twitter.sdk.android.tweetui.BaseTweetView), which is not served here.
// Only what the app calls: the view's link handler (field c) and the static field F that LinkClickListener reads.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import tweetlinks.TweetLinkHandler;

public abstract class BaseTweetView extends LinearLayout {
    /** Read by LinkClickListener before it handles a click; no meaning beyond that read. */
    public static final int F = 0;

    /** Handler for links in the tweet (author profile, URLs); null: links open with a VIEW intent. */
    public TweetLinkHandler c;

    public BaseTweetView(Context context) {
        super(context);
    }
}
