package clock;

/** The app component's clock: the wall-clock time the repositories stamp and age their data with. */
public final class ClockProvider {
    public long now() {
        return System.currentTimeMillis();
    }
}
