/*
 * Finds the AnimatedPagePreview with id page_preview inside the view it was given, on every call;
 * it returns null when that view has no such child.
 */
package app.article.view;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

public final class PagePreviewLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final View view;
    public PagePreviewLookup(View view) {
        super(0);
        this.view=view;
    }

    @Override
    public Object invoke() {
        return (AnimatedPagePreview)this.view.findViewById(R.id.page_preview);
    }
}
