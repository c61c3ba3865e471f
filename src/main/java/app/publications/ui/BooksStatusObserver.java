package app.publications.ui;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.view.SearchResultsBooksView;
import com.icck.Elespectador.R;

import app.status.ArrayUtils;

/**
 * Shows the state of the book search (searching, error, nothing found) in the book results page's
 * loading status view; the books' counterpart of ViewModelObserver's publications status.
 * A null value leaves the status view as it is.
 */
public final class BooksStatusObserver implements Observer<Resource<Boolean>> {

    public final SearchResultsBooksView view;
    public final Context context;

    public BooksStatusObserver(SearchResultsBooksView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onChanged(Resource<Boolean> resource) {
        if (resource != null) {
            ArrayUtils.bindStatus(resource, view.loadingStatusView, context.getResources().getString(R.string.searching));
        }
    }
}
