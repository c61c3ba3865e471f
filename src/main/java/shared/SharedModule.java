package shared;

/** Module of the main component for the bindings it shares with the other components. */
public final class SharedModule {
}
