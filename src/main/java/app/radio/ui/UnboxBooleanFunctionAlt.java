package app.radio.ui;

import androidx.arch.core.util.Function;

/**
 * Maps a Boolean to the same Boolean value.
 */
public final class UnboxBooleanFunctionAlt<I, O> implements Function {
    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Boolean) obj).booleanValue());
    }
}
