package app.init;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps the app runs once when it starts, after its shared objects are set up (see
 * {@link AppInitializer}); parts of the app add their step while the app is being set up.
 */
public final class InitializerConfig {

    private final List<Runnable> steps = new ArrayList<>();

    /** Adds {@code step}, run after the steps added before it. */
    public synchronized InitializerConfig add(Runnable step) {
        if (step != null) {
            steps.add(step);
        }
        return this;
    }

    public synchronized List<Runnable> steps() {
        return new ArrayList<>(steps);
    }
}
