/*
 * Shared Function2 that ignores both arguments and returns null. The arguments are cast to Integer
 * first, so passing a non-null value of another type throws ClassCastException.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public final class EmptyBiFunction implements kotlin.jvm.functions.Function2 {
    public static final EmptyBiFunction INSTANCE = new EmptyBiFunction();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
        return null;
    }
}
