package purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickDispatcher;

/**
 * The purchase screen's tabs (argument {@link #ARG_TABS}: their titles): one button per tab, the
 * selected one disabled and its title shown below. "Continue" (app.ui.click2.ClickDispatcher kind 23)
 * sends the pending purchase tracking when purchases are enabled and goes back to the first tab.
 */
public class PurchaseController extends BaseController {
    public static final String ARG_TABS = "tabs";

    private LinearLayout tabBar;
    private TextView page;
    private int selectedTab;

    public PurchaseController() {
        super();
    }

    public PurchaseController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tabBar = new LinearLayout(container.getContext());
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        String[] tabs = getArgs().getStringArray(ARG_TABS);
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                Button tab = new Button(container.getContext());
                tab.setText(tabs[i]);
                final int index = i;
                tab.setOnClickListener(v -> selectTab(index));
                tabBar.addView(tab);
            }
        }
        root.addView(tabBar);
        page = new TextView(container.getContext());
        root.addView(page);
        Button done = new Button(container.getContext());
        done.setText(R.string.btn_continue);
        done.setOnClickListener(new ClickDispatcher(this));
        root.addView(done);
        selectTab(selectedTab);
        return root;
    }

    /** Shows tab {@code index}: its button disabled (selected) and its title as the page. */
    public void selectTab(int index) {
        selectedTab = index;
        if (tabBar == null) {
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setEnabled(i != index);
        }
        View tab = index < tabBar.getChildCount() ? tabBar.getChildAt(index) : null;
        page.setText(tab instanceof Button ? ((Button) tab).getText() : null);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        tabBar = null;
        page = null;
        super.onDestroyView(view);
    }
}
