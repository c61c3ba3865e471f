package settings;

/** The configuration a session request is made with (QueryHolder type 6 pairs it with the response). */
public final class SessionConfig {
}
