/*
 * For the profile id carried in a LoadResult, requests 20 profile feed items from the provider's
 * current token onward. The request is retried up to three times, and the answer is handed to
 * ProfileFeedMapper on the computation scheduler. The incoming value is cast to a String profile
 * id, which may be null.
 */
package feed;

import app.callbacks4.SocialProfileRequests;
import common.LoadResult;
import io.reactivex.schedulers.Schedulers;

public class ProfileFeedLoader implements io.reactivex.functions.Function {
    public final ProfileFeedProvider provider;

    public ProfileFeedLoader(ProfileFeedProvider profileFeedProvider) {
        this.provider = profileFeedProvider;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        String str = (String) ((LoadResult) obj).value;
        ProfileFeedProvider profileFeedProvider = this.provider;
        return SocialProfileRequests.getProfileFeed(str, profileFeedProvider.userId, false, profileFeedProvider.token, 20).retry(3L).observeOn(Schedulers.computation()).flatMap(new ProfileFeedMapper(this));
    }
}
