package fensator;

import app.articles.Article;
import app.articles.ArticleListViewModel;

import com.evsanor.dravino.android.core.Resource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * The end of ArticleListViewModel.loadArticle: the loading ends and the loaded article takes its
 * place in the shown list (the entry with its id, else it is added at the end). A failure goes to
 * app.dispatch.ActionHandler instead.
 */
public final class ArticleLoadedHandler implements Action {

    public final ArticleListViewModel viewModel;
    public final Article article;

    public ArticleLoadedHandler(ArticleListViewModel viewModel, Article article) {
        this.viewModel = viewModel;
        this.article = article;
    }

    @Override
    public void run() {
        viewModel.loadingLiveData.setValue(Boolean.FALSE);
        Resource<List<Article>> current = viewModel.articlesLiveData.getValue();
        List<Article> shown = current == null || current.getData() == null
                ? new ArrayList<>() : new ArrayList<>(current.getData());
        boolean replaced = false;
        for (int i = 0; i < shown.size(); i++) {
            String id = shown.get(i).getId();
            if (id != null && id.equals(article.getId())) {
                shown.set(i, article);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            shown.add(article);
        }
        viewModel.articlesLiveData.setValue(new Resource.Success<>(shown));
    }
}
