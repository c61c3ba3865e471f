// Stand-in for a Twitter Kit tweet UI type (obfuscated a_2): Twitter Kit is not served here. The app only
// names it as the target of app.callbacks2.DispatchingListener (kind 29), which nothing calls with it.
package com.twitter.sdk.android.tweetui;

public class a_2 {
}
