package screens;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.icck.Elespectador.R;

import app.injection.AppContext;
import app.ui.click.ClickDispatcher;
import toolbar.ToolbarModel;

/**
 * The library screen. Its toolbar's menu button opens the edit / cleanup menu
 * (app.ui.click.ClickDispatcher kind 12); "edit" turns on the toolbar model's edit mode
 * (app.callback.BoundCallback kind 3), "cleanup" asks how long back issues are kept
 * (app.events.DispatchingCallback kind 28).
 */
public class LibraryFragment extends Fragment {
    private ToolbarModel toolbarModel;

    /** The grid's selection and edit state, sized for this screen (made on first use). */
    public ToolbarModel getToolbarModel() {
        if (toolbarModel == null) {
            DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
            int lastHeight = AppContext.get().userSettings().preferences.getInt("publications_last_calculated_height", 0);
            toolbarModel = new ToolbarModel(metrics.widthPixels, metrics.heightPixels, 0, lastHeight);
        }
        return toolbarModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageButton menu = new ImageButton(inflater.getContext());
        menu.setImageResource(R.drawable.i_edit_dark);
        menu.setOnClickListener(new ClickDispatcher(menu, this));
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
