package app.social;

/** Sign-in with a Facebook account; offered when the start finds it available (see LoginProviders). */
public final class FacebookLoginProvider implements LoginProvider {
}
