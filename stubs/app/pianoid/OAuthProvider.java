// Stand-in for the Piano ID SDK (not served here): a social sign-in provider that the ID client
// offers on its sign-in screen, named by the provider's id.
package app.pianoid;

public interface OAuthProvider {
    /** The provider's id, e.g. "google" or "facebook". */
    String getName();
}
