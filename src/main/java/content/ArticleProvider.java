package content;

import android.content.Context;

/** Provides the downloaded articles, in the app's context. */
public final class ArticleProvider {
    public final Context context;

    public ArticleProvider(Context context) {
        this.context = context;
    }
}
