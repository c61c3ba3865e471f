package carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;

/**
 * Runs a horizontal carousel of covers: the recycler view it is attached to and the adapter that
 * fills it. Both are null while the carousel is not shown; callbacks arriving then leave it alone
 * (app.dispatch.ActionCallback kind 25 redraws the selected cover when its data changes).
 */
public class CarouselController {

    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    /** Shows {@code adapter}'s covers in {@code view}, side by side. */
    public void attach(RecyclerView view, ItemAdapter adapter) {
        this.recyclerView = view;
        this.adapter = adapter;
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        view.setAdapter(adapter);
    }

    /** The carousel's view is gone. */
    public void detach() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
        adapter = null;
    }
}
