package app.callbacks;

/**
 * A one-argument completion callback: told the outcome of a step (Boolean.TRUE when it succeeded)
 * or the value the step chose (an auto-translation language pair).
 */
public interface BooleanCallback<T> {
    void invoke(T value);
}
