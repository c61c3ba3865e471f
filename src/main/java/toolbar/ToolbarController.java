package toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.article.view.BaseController;
import app.ui.click2.ClickDispatcher;

/**
 * A screen that is a toolbar titled with its argument "title"; the navigation (up) button is the
 * activity's back (ClickDispatcher kind 8).
 */
public class ToolbarController extends BaseController {

    public ToolbarController() {
        super();
    }

    public ToolbarController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        Toolbar toolbar = new Toolbar(inflater.getContext());
        toolbar.setTitle(getArgs().getString("title"));
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        return toolbar;
    }
}
