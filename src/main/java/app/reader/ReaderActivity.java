package app.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.tooltip.FeaturesTooltip;

/**
 * The reader screen. This edition opens issues in its own screens, so this is its plainest form:
 * it shows the title it is given (argument {@link #ARG_TITLE}) and may carry the features tooltip.
 */
public class ReaderActivity extends BaseController {
    public static final String ARG_TITLE = "title";

    /** The features tooltip while it is shown (at most one). */
    @Nullable
    public FeaturesTooltip tooltip;

    public ReaderActivity() {
    }

    public ReaderActivity(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.reader_screen, container, false);
        TextView text = view.findViewById(R.id.reader_text);
        text.setText(getArgs().getString(ARG_TITLE, ""));
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        if (tooltip != null) {
            tooltip.popupWindow.dismiss();
            tooltip = null;
        }
        super.onDestroyView(view);
    }
}
