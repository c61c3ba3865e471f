// Stand-in for the Piano ID SDK's Google sign-in provider (not served here).
package app.pianoid.google;

import app.pianoid.OAuthProvider;

public final class GoogleOAuthProvider implements OAuthProvider {
    @Override
    public String getName() {
        return "google";
    }
}
