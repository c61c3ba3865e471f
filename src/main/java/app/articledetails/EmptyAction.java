/*
 * Shared no-op Function0 that returns null on every call, for places that require a callback but
 * need no action.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public final class EmptyAction implements kotlin.jvm.functions.Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
        return null;
    }
}
