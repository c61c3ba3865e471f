package results;

import androidx.annotation.Nullable;

/** A value passed along a chain with its holder (JsonMapper kind 5 unwraps it). */
public class ResultHolder<T> {

    @Nullable
    public final T value;

    public ResultHolder(@Nullable T value) {
        this.value = value;
    }
}
