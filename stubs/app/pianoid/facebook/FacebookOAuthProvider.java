// Stand-in for the Piano ID SDK's Facebook sign-in provider (not served here).
package app.pianoid.facebook;

import app.pianoid.OAuthProvider;

public final class FacebookOAuthProvider implements OAuthProvider {
    @Override
    public String getName() {
        return "facebook";
    }
}
