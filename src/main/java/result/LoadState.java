package result;

/**
 * The state of a load (a purchase check, ...) as a screen observes it: {@link Loaded} with the
 * value it gave, or {@link Failed} with what went wrong.
 */
public abstract class LoadState {
    LoadState() {
    }
}
