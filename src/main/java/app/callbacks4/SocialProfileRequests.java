/*
 * Builds social profile API requests and returns them as Singles. The first three methods take the
 * service from ServiceLocator.current() and return raw JSON. getProfileItem uses the given
 * service, parses the reply into ProfileInfo and publishes an event once the request succeeds.
 */
package app.callbacks4;

import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.ui.callbacks.ServiceLocator;
import social.ProfileInfo;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.net.URLEncoder;

public class SocialProfileRequests {

    public static Single<JsonElement> getProfileFull(String userId) {
        // The user id is URL-encoded before it goes into the path, so "a b" becomes "a+b".
        ApiRequest request = new ApiRequest(ServiceLocator.current(), "social/profiles/" + URLEncoder.encode(userId) + "/full");
        return request.get();
 }

    public static Single<JsonElement> getProfileFeed(String userId, String feedType, boolean recurse, String feedInfo, int numRows) {
        ApiRequest request = new ApiRequest(ServiceLocator.current(), "social/profiles/" + URLEncoder.encode(userId) + "/feed");
        String str = "1";
        request.uriBuilder.appendQueryParameter("direction", str == null ? "" : str);
        str = feedInfo;
        request.uriBuilder.appendQueryParameter("token", str == null ? "" : str);
        str = String.valueOf(numRows);
        request.uriBuilder.appendQueryParameter("pageSize", str == null ? "" : str);
        // feedType is sent as the bookmarkId parameter, and a null value becomes an empty string.
        str = feedType;
        request.uriBuilder.appendQueryParameter("bookmarkId", str == null ? "" : str);
        // Sets the request's recursive flag to the caller's choice.
        request.recursive = recurse;
        return request.get();
    }

    public static Single<JsonElement> getCurrentProfile() {
        return new ApiRequest(ServiceLocator.current(), "social/profiles/current").get();
    }

    public static Single<ProfileInfo> getProfileItem(Service service, String userID, String itemID) {
        Single<JsonElement> response =
                new ApiRequest(service, "social/profiles/" + userID + "/" + itemID).put();
        Single<ProfileInfo> map = response.observeOn(Schedulers.computation())
                .map(SectionMapper.INFO_PARSER);
        // EventPublisher runs with the user id only after the parsed ProfileInfo is emitted
        // successfully.
        return new SingleDoOnSuccess<>(map, new EventPublisher(userID, 1));
    }
}
