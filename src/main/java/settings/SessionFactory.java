package settings;

import javax.inject.Provider;

/** The app component's binding of the user's session (no dependencies: one shared factory instance). */
public final class SessionFactory implements Provider<Session> {
    @Override
    public Session get() {
        return new Session();
    }

    public static final class InstanceHolder {
        public static final SessionFactory INSTANCE = new SessionFactory();
    }
}
