/*
 * A map whose socialProfileId entry copies the provider's profileId at construction; that id may
 * still be null before it is resolved.
 */
package feed;

import java.util.HashMap;

public class ProfileQueryParams extends HashMap<String, String> {
    public ProfileQueryParams(ProfileFeedProvider profileFeedProvider) {
        put("socialProfileId", profileFeedProvider.profileId);
    }
}
