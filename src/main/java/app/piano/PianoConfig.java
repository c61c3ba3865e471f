package app.piano;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;

import app.account.SubscriptionStateRepository;
import config.GeneralInfo;
import services.ServiceRepository;

/**
 * The drawer (kym) edition's link to its web pages: the token the app hands to the pages it opens
 * (the "appToken" query parameter of rich media links, KymWebLinkExtender), so the page knows which
 * app, account and subscription it is shown for. Made at start for the drawer router and the web
 * link extender (AppStartup).
 *
 * <p>The token is read when a link is built, from the current service as it is at that moment: its
 * user, its device activation and the subscription status the subscription repository last stored on
 * it (SubscriptionRepository.fetchAccountStatus keeps service.subscriptionStatus up to date). Without
 * a current service the token is empty.
 */
public class PianoConfig {

    /** Where a token is used; it is part of the token, so the server can tell them apart. */
    public enum Kind {
        WEBVIEW
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ServiceRepository serviceManager;
    private final GeneralInfo generalInfo;

    public PianoConfig(ServiceRepository serviceManager, GeneralInfo generalInfo,
                       SubscriptionStateRepository subscriptionRepository) {
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        // The repository is not asked here (that would be a server call per link): the token reads
        // the status it last stored on the service.
    }

    /**
     * The token for {@code kind}: URL-safe Base64 (no padding, no line breaks) of a JSON object with
     * the kind, the app version, the service id, user and device, and whether the account's
     * subscription gives access. Empty when there is no current service.
     */
    public String getToken(Kind kind) {
        Service service = serviceManager.currentService();
        if (service == null) {
            return "";
        }
        JsonObject token = new JsonObject();
        token.addProperty("kind", kind.name().toLowerCase());
        token.addProperty("appVersion", generalInfo.versionName);
        token.addProperty("service", service.getServiceId());
        token.addProperty("user", service.isAnonymous() ? null : service.getUserId());
        token.addProperty("device", service.deviceId);
        SubscriptionStatus status = service.subscriptionStatus;
        token.addProperty("subscribed", status != null && status.hasAccess);
        token.addProperty("subscription", subscriptionName(status));
        return Base64.encodeToString(token.toString().getBytes(UTF8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Nullable
    private static String subscriptionName(@Nullable SubscriptionStatus status) {
        return status == null || !status.isActive() ? null : status.name;
    }
}
