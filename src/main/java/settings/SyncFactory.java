package settings;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

/** The app component's binding of the scheduler syncing runs on (the io pool; one shared factory instance). */
public final class SyncFactory implements Provider<Scheduler> {
    @Override
    public Scheduler get() {
        return Schedulers.io();
    }

    public static final class InstanceHolder {
        public static final SyncFactory INSTANCE = new SyncFactory();
    }
}
