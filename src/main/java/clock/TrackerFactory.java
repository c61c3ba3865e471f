package clock;

import javax.inject.Provider;

/** The app component's binding of the time tracker (no dependencies: one shared factory instance). */
public final class TrackerFactory implements Provider<Tracker> {
    @Override
    public Tracker get() {
        return new Tracker();
    }

    public static final class InstanceHolder {
        public static final TrackerFactory INSTANCE = new TrackerFactory();
    }
}
