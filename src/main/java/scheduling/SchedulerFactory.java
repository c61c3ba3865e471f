package scheduling;

import javax.inject.Provider;

/** The components' binding of the scheduler provider (no dependencies: one shared factory instance). */
public final class SchedulerFactory implements Provider<SchedulerProvider> {
    @Override
    public SchedulerProvider get() {
        return new SchedulerProvider();
    }

    public static final class InstanceHolder {
        public static final SchedulerFactory INSTANCE = new SchedulerFactory();
    }
}
