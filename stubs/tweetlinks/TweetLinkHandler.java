// Stand-in for Twitter Kit's link click listener of tweet views (not served here).
package tweetlinks;

import tweetmodel.Payload;

/** Gets the links a user taps in a tweet view, instead of the view opening them itself. */
public interface TweetLinkHandler {
    void handleLink(Payload tweet, String url);
}
