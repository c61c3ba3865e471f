package responses;

/** The server's answer to a session request (QueryHolder type 6 pairs it with its SessionConfig). */
public final class SessionResponse {
}
