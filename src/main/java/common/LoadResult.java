package common;

/**
 * The outcome of a lookup that may find nothing: the value found, or null. Lets a value that may be
 * null travel through Rx streams, which do not carry nulls. {@code data} is the same value under the
 * name some readers use.
 */
public final class LoadResult<T> {
    public final T value;
    public final T data;

    public LoadResult(T value) {
        this.value = value;
        this.data = value;
    }

    public static <T> LoadResult<T> of(T value) {
        return new LoadResult<>(value);
    }
}
