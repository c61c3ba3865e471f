package digest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;

import app.article.view.BaseController;
import app.injection.AppContext;
import app.ui.click.ClickDispatcher;

/**
 * A child screen listing the reader's services (accounts), one row each: a click tells the parent
 * screen, which must be a {@link ServiceListener}, which service to read from
 * (app.ui.click.ClickDispatcher kind 5).
 */
public class ReadingController extends BaseController {

    /** The parent screen: told which service was picked. */
    public interface ServiceListener {
        void onServiceSelected(Service service);
    }

    public ReadingController() {
        super();
    }

    public ReadingController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * container.getResources().getDisplayMetrics().density);
        for (Service service : AppContext.getInstance().getServiceRepository().getServices()) {
            TextView row = new TextView(container.getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(service.getName());
            row.setOnClickListener(new ClickDispatcher(this, service));
            root.addView(row);
        }
        return root;
    }
}
