// Stand-in for Twitter Kit's tweet URL helpers (not served here).
package tweetutils;

public final class TweetUrls {
    private TweetUrls() {
    }

    /** Web address of a Twitter user's profile page, from the user's screen name. */
    public static String profileUrl(String screenName) {
        return "https://twitter.com/" + screenName;
    }
}
