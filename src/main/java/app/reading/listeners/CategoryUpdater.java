/*
 * Runnable for a CategoryView. Kind 0 refreshes the screen after data arrives: it restores the
 * category's saved scroll position and switches between the list and an empty-data placeholder.
 * Any other kind shows a short network-error toast.
 */
package app.reading.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;

public final class CategoryUpdater implements Runnable {
    public final int kind;
    public final CategoryView categoryView;

    public CategoryUpdater(CategoryView categoryView, int kind) {
        this.kind = kind;
        this.categoryView = categoryView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CategoryView categoryView = this.categoryView;
                // The list counts as empty when it holds only items of view types 12 and 6
                boolean empty = true;
                // With no items at all the flag stays true, and the scan stops at the first item
                // of any other type.
                int itemCount = categoryView.adapter.getItemCount();
                for (int position = 0; position < itemCount; position++) {
                    int itemViewType = categoryView.adapter.getItemViewType(position);
                    if (itemViewType != 12 && itemViewType != 6) {
                        empty = false;
                        break;
                    }
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) categoryView.recyclerView.getLayoutManager();
                // The stored position for the category id is mapped to an adapter position and
                // scrolled to the top with offset 0. The cast requires the RecyclerView to use a
                // LinearLayoutManager.
                layoutManager.scrollToPositionWithOffset(categoryView.adapter.getPosition(categoryView.positionStore.positions.get(categoryView.category.id)), 0);
                TextView textView = (TextView) categoryView.findViewById(R.id.empty_data_placeholder);
                Boolean isInterest = categoryView.dataProvider.isInterest();
                // Interest feeds get the could-not-find message, and all other feeds get the
                // half-empty message.
                textView.setText(isInterest.booleanValue() ? R.string.couldnt_find_any_stories
                        : R.string.newsfeed_recommended_card_halfempty);
                // Exactly one of the placeholder and the list is visible at a time.
                textView.setVisibility(empty ? View.VISIBLE : View.GONE);
                categoryView.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                return;
            default:
                ViewGroup viewGroup = this.categoryView;
                Toast.makeText(viewGroup.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
