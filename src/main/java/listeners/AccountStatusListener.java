package listeners;

import android.sax.StartElementListener;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import org.xml.sax.Attributes;

/**
 * Reads the account-status element of get-subscription-status into the status: whether the
 * account may open paid content, the subscription's name and type, and how many articles an account
 * without access may read for free (its "free-articles", the attribute the issue data carries too).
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
        status.freeArticles = app.util.ValueParser.parseInt(attributes.getValue("free-articles"), 10, 0);
    }
}
