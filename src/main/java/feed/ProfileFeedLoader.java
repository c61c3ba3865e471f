package feed;

import app.callbacks4.SocialProfileRequests;
import app.util.LoadResult;

/**
 * Requests one profile feed page of 20 items for the resolved id, using the provider's user id and
 * current token.
 */
public class ProfileFeedLoader implements am.h_2 {
    public final ProfileFeedProvider provider;

    public ProfileFeedLoader(ProfileFeedProvider profileFeedProvider) {
        this.provider = profileFeedProvider;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        String str = (String) ((LoadResult) obj).value;
        ProfileFeedProvider profileFeedProvider = this.provider;
        // The third argument is false here. SocialProfileFeedProvider passes its includeOwn value
        // in this place.
        return SocialProfileRequests.getProfileFeed(str, profileFeedProvider.userId, false, profileFeedProvider.token, 20).u(3L).r(tm.a_2.b).m(new ProfileFeedMapper(this));
    }
}
