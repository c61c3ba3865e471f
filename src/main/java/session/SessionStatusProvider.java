package session;

/** Something that can tell whether a session's status has changed since it was last reported. */
public interface SessionStatusProvider {

    /** Boolean.TRUE when the reported status should be delivered (unknown session or a changed status). */
    Object checkSessionStatus();
}
