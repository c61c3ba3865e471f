/*
 * Sends and reads account data on the current account's "v1/accounts/current/..." endpoints. Each
 * update method puts a JSON body on an ApiRequest, issues a PUT and wraps the resulting Single in
 * a Completable, so callers see only success or the error. loadUserInfo takes one of two paths: a
 * social service maps just the social profile through ProfileMapper, and any other service
 * combines the profile, notification settings and social profile into one UserInfo through
 * CallbackDispatcher. AccountData holds account fields together with the outcome of an account
 * command.
 */
package app.callbacks4;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.view.model.UserInfo;

import api.ApiClient;
import functions.ProfileMapper;

import java.util.List;

public class AccountApi {

    public static io.reactivex.Completable updateEmail(Service service, UserInfo info) {
        final ApiRequest request = new ApiRequest(service, "v1/accounts/current/email");
        JsonObject json = new JsonObject();
        // Only the email of info is sent; the other UserInfo fields are ignored here.
        json.addProperty("email", info.email);
        request.setBody(json);
        io.reactivex.Single observable = request.put();
        // CompletableFromSingle discards the PUT's reply value: it completes when the Single
        // succeeds and passes its error through unchanged.
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observable);
    }

    public static io.reactivex.Single<UserInfo> loadUserInfo(Service service) {
        if (service.isSocial()) {
            // Social services skip the profile and notification-settings endpoints entirely.
            return SocialProfileRequests.getCurrentProfile().map(new ProfileMapper(service, 2));
        }
        io.reactivex.Single profileObservable = ApiClient.get(service, "v1/accounts/current/profile");
        io.reactivex.Single notificationObservable = ApiClient.get(service, "v1/accounts/current/notificationsettings");
        io.reactivex.Single<JsonElement> socialProfile = SocialProfileRequests.getCurrentProfile();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(service);
        // zipArray waits for all three Singles and hands their values to CallbackDispatcher in the
        // order profile, notification settings, social profile. Functions.toFunction adapts the
        // three-argument function to the array form. If any one of the three fails, the whole
        // Single fails with that error.
        return io.reactivex.Single.zipArray(io.reactivex.internal.functions.Functions.toFunction(callbackDispatcher), profileObservable, notificationObservable, socialProfile);
    }

    public static io.reactivex.Completable updateNotificationSettings(Service service, Boolean promo, Boolean news) {
        final ApiRequest request = new ApiRequest(service, "v1/accounts/current/notificationsettings");
        // The four text fields are empty strings, so the body's only meaningful values are the
        // promo and news flags.
        request.setBody((new UserInfo("", "", "", "", promo, news)).toJson());
        io.reactivex.Single observable = request.put();
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observable);
    }

    /** One notification setting of the account: {@code key} set to {@code enabled} (the same path as the two flags above). */
    public static io.reactivex.Completable updateNotificationSettings(Service service, String key, boolean enabled) {
        final ApiRequest request = new ApiRequest(service, "v1/accounts/current/notificationsettings");
        JsonObject json = new JsonObject();
        // For example, key "news" with enabled false gives the body {"news":false}, leaving other
        // settings out of the request.
        json.addProperty(key, enabled);
        request.setBody(json);
        io.reactivex.Single observable = request.put();
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observable);
    }

    public static io.reactivex.Completable changePassword(Service service, String currentPassword, String newPassword) {
        JsonObject json = new JsonObject();
        // currentPassword is sent whenever it is non-null, even when empty. newPassword is sent
        // only when non-empty. Two nulls therefore send the body {}.
        if (currentPassword != null) {
            json.addProperty("currentPassword", currentPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            json.addProperty("newPassword", newPassword);
        }

        final ApiRequest request = new ApiRequest(service, "v1/accounts/current/password");
        request.setBody(json);

        io.reactivex.Single observable = request.put();
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observable);
    }

    /**
     * Plain public-field holder with no logic; the code that fills it decides which fields are
     * set.
     */
    public static class AccountData {
        public String email;
        public String firstName;
        public String lastName;
        public List<Pair<Integer, String>> settings;
        /** Errors of an account command as (code, message); empty when it succeeded. */
        public List<Pair<Integer, String>> errors;
        /** The command's outcome: "ok", or "pending" while a payment challenge is open. */
        public String status;
        /** Where the user completes a pending payment challenge (3-D Secure). */
        public String challengeUrl;
        public String orderId;
    }
}
