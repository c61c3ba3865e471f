package app.injection;

/**
 * The service component's type where it is kept ({@link ServiceFeature.Provider#component});
 * callers that need a binding cast it to {@link ServiceComponent}, which builds the graph.
 */
public interface ServiceComponentRef {
}
