package searchbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickHandler;

/** A search bar: its button tells the {@link #listener} that search was asked for (ClickHandler kind 15). */
public class SearchBarController extends BaseController {

    /** Told when the search button is tapped. */
    public interface Listener {
        void onSearchClicked();
    }

    public Listener listener;

    public SearchBarController() {
        super();
    }

    public SearchBarController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        Button search = new Button(inflater.getContext());
        search.setText(R.string.btn_search);
        search.setOnClickListener(new ClickHandler(this));
        return search;
    }
}
