/*
 * Contract for a holder that exposes its article details view and binds a view for a given
 * position.
 */
package di;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public abstract class ArticleAdHost {
    public abstract ArticleDetailsView getArticleDetailsView();

    public abstract void bind(View view, int position);
}
