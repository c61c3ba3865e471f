package app.article.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

/**
 * The screen that pages through articles: its view is an {@link ArticlesView}, present while
 * the view exists (null before it is created and after it is destroyed).
 */
public class ArticlesHolder extends BaseController {
    @Nullable
    public ArticlesView articlesView;

    public ArticlesHolder() {
        super();
    }

    public ArticlesHolder(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        articlesView = new ArticlesView(container.getContext());
        return articlesView;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        articlesView = null;
        super.onDestroyView(view);
    }
}
