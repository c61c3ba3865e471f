package app.injection;

/**
 * A module without state: the components AppStartup builds take one, and their factories call
 * its binding methods, which need nothing but their arguments.
 */
public final class EmptyController {
}
