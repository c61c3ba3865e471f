/*
 * Finds the ArticleToolsBlock with id article_tools_block inside the view it was given, on every
 * call; it returns null when that view has no such child.
 */
package app.article.view;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

public final class ToolsBlockLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final View view;
    public ToolsBlockLookup(View view) {
        super(0);
        this.view=view;
    }

    @Override
    public Object invoke() {
        return (ArticleToolsBlock)this.view.findViewById(R.id.article_tools_block);
    }
}
