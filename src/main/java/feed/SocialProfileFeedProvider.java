/*
 * Loads another social profile's feed by token, 20 items a request, with the includeOwn flag
 * passed through and no user id, and maps each answer with SwitchingFunction. Token state and
 * isEndReached come from AbstractFeedProvider. getParams() identifies the feed by the profile's
 * id.
 */
package feed;

import com.evsanor.dravino.android.core.Service;

import java.util.HashMap;
import java.util.List;

import app.callbacks4.SocialProfileRequests;
import app.dravino.rx.SwitchingFunction;
import app.social.SocialProfile;
import feed.ArticleItem;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SocialProfileFeedProvider extends AbstractFeedProvider {
    public SocialProfile socialProfile;
    public final boolean includeOwn;

    public SocialProfileFeedProvider(Service service, SocialProfile socialProfile, boolean z) {
        super(service);
        this.socialProfile = socialProfile;
        this.includeOwn = z;
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        // socialProfile must be non-null here, since its id is read directly; failures are retried
        // up to three times before the error reaches the caller.
        return SocialProfileRequests.getProfileFeed(this.socialProfile.id, null, this.includeOwn, this.token, 20).retry(3L).observeOn(Schedulers.computation()).flatMap((io.reactivex.functions.Function) new SwitchingFunction(this)).toObservable();
    }

    @Override
    public HashMap<String, String> getParams() {
        return new SocialProfileParams(this);
    }

    @Override
    public String getViewType() {
        return "profile";
    }
}
