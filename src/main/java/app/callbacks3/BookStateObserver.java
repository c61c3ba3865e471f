package app.callbacks3;

import androidx.lifecycle.Observer;

import app.callbacks2.ArticleSearchViewModel;

/**
 * The search screen's book state follows the publication (catalog) and article results: each new
 * state of either becomes the value of the model's bookStateMediator.
 */
public final class BookStateObserver implements Observer<Object> {

    private final ArticleSearchViewModel viewModel;

    public BookStateObserver(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        viewModel.bookStateMediator.setValue(value);
    }
}
