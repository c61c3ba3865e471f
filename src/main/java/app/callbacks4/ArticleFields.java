package app.callbacks4;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The fields of an article entry that the article parser reads (articles.ArticleParser). */
public final class ArticleFields {

    public enum Field {
        /** "id" (or "Id"): required. */
        ID,
        /** "key" (or "Key"). */
        KEY
    }

    /** Every field the parser reads, in its order. */
    public static final List<Field> DEFAULT = Collections.unmodifiableList(Arrays.asList(Field.ID, Field.KEY));

    private ArticleFields() {
    }
}
