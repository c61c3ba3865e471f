package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.dravino.android.view.CalendarView;
import com.icck.Elespectador.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import order.OrderViewModel;

/**
 * The order screen of a title's subscription: its thumbnail, the issue calendar and the issue date
 * the order starts from. Each issue date the view model publishes refreshes the three
 * (MultiCallback kind 0). isBinding is true while the screen fills its controls, so their change
 * listeners can tell the user's changes from its own.
 */
public class SubscriptionOrderFragment extends Fragment {

    private final CatalogItem subscription;
    public final OrderViewModel viewModel;
    public boolean isBinding;
    private Disposable dates;

    public SubscriptionOrderFragment(CatalogItem subscription, OrderViewModel viewModel) {
        this.subscription = subscription;
        this.viewModel = viewModel;
    }

    /** The title being ordered. */
    public CatalogItem getSubscription() {
        return subscription;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isBinding = true;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        OrderThumbnailView thumbnail = new OrderThumbnailView(inflater.getContext());
        thumbnail.setId(R.id.thumbnailView);
        root.addView(thumbnail);
        TextView issueDate = new TextView(inflater.getContext());
        issueDate.setId(R.id.issue_date);
        root.addView(issueDate);
        CalendarView calendar = new CalendarView(inflater.getContext(), null);
        calendar.setId(R.id.calendar_view);
        root.addView(calendar);
        thumbnail.bind(viewModel.createThumbnail(subscription));
        issueDate.setText(viewModel.getIssueDateText());
        isBinding = false;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dates = viewModel.issueDate.observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallback(this, viewModel));
    }

    @Override
    public void onDestroyView() {
        if (dates != null) {
            dates.dispose();
            dates = null;
        }
        super.onDestroyView();
    }
}
