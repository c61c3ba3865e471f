package app.social;

/**
 * A way of signing in that the app offers (Google, Facebook, Twitter, the library card): the
 * start registers each available one in AppContext.loginProviders under its name.
 */
public interface LoginProvider {
}
