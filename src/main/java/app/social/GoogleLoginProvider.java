package app.social;

/** Sign-in with a Google account; offered when the start finds it available (see LoginProviders). */
public final class GoogleLoginProvider implements LoginProvider {
}
