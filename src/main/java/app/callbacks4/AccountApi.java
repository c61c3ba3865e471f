package app.callbacks4;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.JsonRequest;
import com.evsanor.dravino.android.view.model.UserInfo;

import api.ApiClient;
import functions.ProfileMapper;

import java.util.List;

public class AccountApi {

    public static xl.b_2 updateEmail(Service service, UserInfo info) {
        final JsonRequest request = new JsonRequest(service, "v1/accounts/current/email");
        JsonObject json = new JsonObject();
        // Only the email field of info is sent.
        json.addProperty("email", info.email);
        request.setBody(json);
        xl.v_2 observable = request.put();
        return new fm.k_2<>(observable);
    }

    public static xl.v_2<UserInfo> loadUserInfo(Service service) {
        // Social accounts get their profile only from the social profile request, and the account
        // endpoints are never called.
        if (service.isSocial()) {
            return SocialProfileRequests.getCurrentProfile().q(new ProfileMapper(service, 2));
        }
        xl.v_2 profileObservable = ApiClient.get(service, "v1/accounts/current/profile");
        xl.v_2 notificationObservable = ApiClient.get(service, "v1/accounts/current/notificationsettings");
        xl.v_2<JsonElement> socialProfile = SocialProfileRequests.getCurrentProfile();
        // Otherwise the profile, the notification settings and the social profile are all
        // requested and combined by CallbackDispatcher.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(service);
        return xl.v_2.E(new cm.a_2.b_2<>(callbackDispatcher), profileObservable, notificationObservable, socialProfile);
    }

    public static xl.b_2 updateNotificationSettings(Service service, Boolean promo, Boolean news) {
        final JsonRequest request = new JsonRequest(service, "v1/accounts/current/notificationsettings");
        // Only the two notification flags come from the caller, and either may be null.
        request.setBody((new UserInfo("", "", "", "", promo, news)).toJson());
        xl.v_2 observable = request.put();
        return new fm.k_2<>(observable);
    }

    public static xl.b_2 changePassword(Service service, String currentPassword, String newPassword) {
        JsonObject json = new JsonObject();
        // A null current password is left out, but an empty one is still sent. The new password is
        // left out when it is null or empty.
        if (currentPassword != null) {
            json.addProperty("currentPassword", currentPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            json.addProperty("newPassword", newPassword);
        }

        final JsonRequest request = new JsonRequest(service, "v1/accounts/current/password");
        request.setBody(json);

        xl.v_2 observable = request.put();
        return new fm.k_2<>(observable);
    }

    public static class AccountData {
        public String email;
        public String firstName;
        public String lastName;
        public List<Pair<Integer, String>> settings;
    }
}
