package overscroll;

/** Hears the over-scroll state changes of an {@link OverScrollSource} (the states are the source's own codes). */
public interface OverScrollListener {
    void onOverScrollStateChanged(OverScrollSource source, int oldState, int newState);
}
