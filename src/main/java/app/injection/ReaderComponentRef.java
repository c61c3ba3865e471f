package app.injection;

/**
 * The content (reader) component's type where it is kept ({@link ContentFeature.Provider#component});
 * callers that need a binding cast it to {@link ReaderComponent}, which builds the graph.
 */
public interface ReaderComponentRef {
}
