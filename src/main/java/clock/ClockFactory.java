package clock;

import javax.inject.Provider;

/** The app component's binding of the clock (no dependencies: one shared factory instance). */
public final class ClockFactory implements Provider<ClockProvider> {
    @Override
    public ClockProvider get() {
        return new ClockProvider();
    }

    public static final class InstanceHolder {
        public static final ClockFactory INSTANCE = new ClockFactory();
    }
}
