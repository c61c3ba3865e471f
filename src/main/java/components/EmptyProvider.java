package components;

import providers.ValueProvider;

/** The provider of a value that is not there (yet): answers null. */
public final class EmptyProvider implements ValueProvider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public Object get() {
        return null;
    }
}
