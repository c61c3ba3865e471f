package app.search;

/**
 * The search component's own module (its search bindings); the start (app.di.AppStartup) makes
 * one for the component.
 */
public final class SearchModule {
}
