package collections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A section of the collections screen headed by its publication's title: the title container
 * holds the title view (R.id.oem_collections_title) that the publication's catalog item is bound
 * to once it has loaded (app.dispatch3.ResultDispatcher kind 5). The title bindings' loads run in
 * {@link #subscription}, cleared when the view goes.
 */
public class CollectionsSectionFragment extends BaseController {

    /** The title's container; null while the screen has no view. */
    @Nullable
    public View titleContainer;

    /** The running loads of the section's view (the title's bindings). */
    @Nullable
    public CompositeDisposable subscription = new CompositeDisposable();

    public CollectionsSectionFragment(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.oem_collections_section, container, false);
        titleContainer = view.findViewById(R.id.oem_collections_title_container);
        if (subscription == null || subscription.isDisposed()) {
            subscription = new CompositeDisposable();
        }
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        if (subscription != null) {
            subscription.clear();
        }
        titleContainer = null;
        super.onDestroyView(view);
    }
}
