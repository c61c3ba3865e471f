package app.injection;

import javax.inject.Provider;

/**
 * A binding of the components to an object made outside them (the start hands in the app's
 * tracker, for one): always answers that same object.
 */
public final class InstanceProvider<T> implements Provider<T> {
    private final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
