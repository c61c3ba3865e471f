package filters;

import androidx.annotation.Nullable;

/**
 * A language the book search can be narrowed to: its code and display name as the search's
 * aggregates give them, and how many results are in it.
 */
public final class LanguageOption {

    @Nullable
    public final String code;
    @Nullable
    public final String name;
    /** The number of results in this language. */
    public int count;

    public LanguageOption(@Nullable String code, @Nullable String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(code);
    }
}
