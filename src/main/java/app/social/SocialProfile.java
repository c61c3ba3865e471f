package app.social;

/**
 * A reader's social profile whose feed a SocialProfileFeedProvider pages through
 * ("social/profiles/{id}/feed"): its id.
 */
public class SocialProfile {
    public final String id;

    public SocialProfile(String id) {
        this.id = id;
    }
}
