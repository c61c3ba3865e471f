/*
 * Fills the publications sections list when run. On the first run it builds a
 * PublicationsSectionsAdapter from the fragment's view model and view lifecycle owner, sets a
 * PublicationsToolbarListener as its listener, stores it in the fragment and attaches it to the
 * RecyclerView. Later runs find that stored adapter and only replace its sections. The adapter's
 * viewWidth is shared with PublicationsLayoutListener, which compares it with the RecyclerView's
 * width.
 */
package app.publications;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.article.view.BaseController;
import app.article.view.ViewLifecycleOwner;
import app.callbacks2.PublicationsViewModel;
import app.publications.hub.PublicationsSectionsAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AdapterSetupRunnable implements Runnable {
    public final View view;
    public final PublicationsFragment fragment;
    public final RecyclerView recyclerView;
    public final List sections;

    public AdapterSetupRunnable(View view, PublicationsFragment fragment, RecyclerView recyclerView, List sections) {
        this.view = view;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.sections = sections;
    }

    @Override
    public final void run() {
        View view = this.view;
        PublicationsFragment fragment = this.fragment;
        PublicationsSectionsAdapter adapter = fragment.sectionsAdapter;
        // A null adapter means the fragment has none yet. Storing the new one in
        // fragment.sectionsAdapter below sends every later run to the else branch.
        if (adapter == null) {
            PublicationsViewModel viewModel = fragment.publicationsViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
                throw null;
            }
            ViewLifecycleOwner<BaseController> viewLifecycleOwner = fragment.getViewLifecycleOwner();
            PublicationsSectionsAdapter newAdapter = new PublicationsSectionsAdapter(viewModel, viewLifecycleOwner);
            newAdapter.listener = new PublicationsToolbarListener(fragment);
            fragment.sectionsAdapter = newAdapter;
            // The width is set before setSections and before the adapter is attached, so the
            // adapter holds the view's current measured width from the start.
            newAdapter.viewWidth = view.getMeasuredWidth();
            List sections = this.sections;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            newAdapter.setSections(sections, context);
            this.recyclerView.setAdapter(newAdapter);
        } else {
            List sections = this.sections;
            // On later runs the context comes from the RecyclerView rather than from the view
            // passed in.
            Context context = this.recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "safePublicationSections.context");
            adapter.setSections(sections, context);
        }
    }
}
