package app.di;

/**
 * The application's object graph as AppStartup hands it out ({@code AppStartup.component}).
 * Callers that need a binding cast it to {@link AppComponentImpl}, which builds the graph.
 */
public interface AppComponent {
}
