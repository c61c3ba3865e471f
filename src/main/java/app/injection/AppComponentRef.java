package app.injection;

/**
 * The main component's type where it is kept ({@link AppHolder#component}); callers that need a
 * binding cast it to {@link MainComponent}, which builds the graph.
 */
public interface AppComponentRef {
}
