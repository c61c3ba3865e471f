package session;

/** A known session and its last recorded state. */
public final class SessionInfo {

    /** The state of a session: its status code. */
    public static final class State {
        public int status;

        public State(int status) {
            this.status = status;
        }
    }

    public final State state;

    public SessionInfo(int status) {
        this.state = new State(status);
    }
}
