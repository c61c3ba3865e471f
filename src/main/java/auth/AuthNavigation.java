package auth;

import android.os.Bundle;

/**
 * A navigation step the authorization flow asks its screen to take (posted on the authorization view
 * model's navigationEvents; app.dispatch.ActionCallback's authorization result): open another auth
 * screen for a result, or finish with a result code.
 */
public abstract class AuthNavigation {

    private AuthNavigation() {
    }

    /** The auth screens the flow can open. */
    public enum Screen {
        RegisterAccount
    }

    /** Open {@code screen} with {@code args}, expecting a result under {@code requestCode}. */
    public static final class Navigate extends AuthNavigation {
        public final Screen screen;
        public final Bundle args;
        public final int requestCode;

        public Navigate(Screen screen, Bundle args, int requestCode) {
            this.screen = screen;
            this.args = args;
            this.requestCode = requestCode;
        }
    }

    /** Open the issue the flow was started for ({@code response}: its offer, with the service). */
    public static final class OpenIssue extends AuthNavigation {
        public final com.evsanor.dravino.android.core.GetIssuesResponse response;

        public OpenIssue(com.evsanor.dravino.android.core.GetIssuesResponse response) {
            this.response = response;
        }
    }

    /** Close the flow's screen with {@code resultCode} (Activity.RESULT_OK = -1). */
    public static final class Finish extends AuthNavigation {
        public final int resultCode;

        public Finish(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
