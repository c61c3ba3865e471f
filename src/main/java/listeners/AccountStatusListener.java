package listeners;

import android.sax.StartElementListener;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import org.xml.sax.Attributes;

/**
 * Reads the account-status element of get-subscription-status into the status: whether the
 * account may open paid content, and the subscription's name and type.
 */
public final class AccountStatusListener implements StartElementListener {
    private final SubscriptionStatus status;

    public AccountStatusListener(SubscriptionStatus status) {
        this.status = status;
    }

    @Override
    public void start(Attributes attributes) {
        String access = attributes.getValue("has-access");
        status.hasAccess = "1".equals(access) || "true".equalsIgnoreCase(access);
        status.name = attributes.getValue("name");
        status.type = attributes.getValue("type");
    }
}
