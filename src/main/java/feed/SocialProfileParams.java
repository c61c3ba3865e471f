/*
 * A one-entry map whose socialProfileId is copied from the provider's profile when built, so later
 * reassigning socialProfile does not change an existing map.
 */
package feed;

import java.util.HashMap;

public class SocialProfileParams extends HashMap<String, String> {
    public SocialProfileParams(SocialProfileFeedProvider socialProfileFeedProvider) {
        put("socialProfileId", socialProfileFeedProvider.socialProfile.id);
    }
}
