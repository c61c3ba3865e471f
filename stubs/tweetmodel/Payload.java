// Stand-in for Twitter Kit's tweet model (not served here): only the author's screen name is read.
package tweetmodel;

/** A tweet, as far as the app reads it: its author. */
public class Payload {
    public final User user;

    public Payload(User user) {
        this.user = user;
    }

    public static class User {
        public final String screenName;

        public User(String screenName) {
            this.screenName = screenName;
        }
    }
}
