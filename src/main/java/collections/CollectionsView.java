/*
 * A list of the user's collections with a centered progress spinner over it. deleteCollection
 * shows the spinner and sends the delete. On the main thread, success goes to a TaggedCallback
 * built from this view, the collection and onComplete. A failure hides the spinner and only logs
 * the stack trace.
 */
package collections;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import app.callbacks4.CollectionsApi;
import app.callbacks5.TaggedCallback;
import collectionlist.CollectionsAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The user's collections: a list (collectionlist.CollectionsAdapter) with a progress indicator.
 * Deleting a collection removes it on the server ("collections/{id}/") and then from the list
 * (app.callbacks5.TaggedCallback tag 29).
 */
public class CollectionsView extends FrameLayout {
    public final RecyclerView recyclerView;
    private final ProgressBar progress;

    public CollectionsView(Context context) {
        this(context, null);
    }

    public CollectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CollectionsAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        // Hidden until a delete starts; because it is added after the list, the FrameLayout draws
        // it on top.
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /** Deletes the collection on the service, then takes it off the list and runs onComplete. */
    public Disposable deleteCollection(Service service, Collection collection, Runnable onComplete) {
        showProgress();
        // The returned Disposable belongs to the caller; disposing it stops both callbacks, so
        // neither the list nor the spinner is touched after that.
        return CollectionsApi.deleteCollection(service, collection.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaggedCallback(this, collection, onComplete), error -> {
                    // On failure the collection stays in the list and onComplete is never run.
                    hideProgress();
                    error.printStackTrace();
                });
    }
}
