/*
 * Builds a popup whose only content is a vertical RecyclerView backed by a new TocPopupAdapter,
 * with the window sized to wrap its rows.
 */
package toc;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;

/** The popup with an issue's table of contents: a list (R.id.recycler) of the sections. */
public class TocPopup extends PopupWindow {
    public TocPopup(Context context) {
        super(context);
        RecyclerView recycler = new RecyclerView(context);
        // The id lets code that holds the popup find the list through its content view.
        recycler.setId(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new TocPopupAdapter());
        setContentView(recycler);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events such as back, which dismisses it.
        setFocusable(true);
    }
}
