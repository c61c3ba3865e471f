package panels;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.icck.Elespectador.R;

import app.publications.ClickHandler;

/**
 * The tools of a title in a list: its button opens the title's details dialog on the dialog
 * router (ClickHandler kind 20 -> navigator.openDialog(dialogRouter, item, issue, 1000)).
 */
public class ItemToolsPanel extends FrameLayout {
    /** The router the details dialog goes on. */
    public final Router dialogRouter;
    @Nullable public CatalogItem item;
    /** The title's issue shown in the list, when there is one. */
    @Nullable public Newspaper issue;
    public final Button detailsButton;

    public ItemToolsPanel(Context context, Router dialogRouter) {
        super(context);
        this.dialogRouter = dialogRouter;
        detailsButton = new Button(context);
        detailsButton.setText(R.string.item_tools_details);
        detailsButton.setOnClickListener(new ClickHandler(this));
        addView(detailsButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the tools of {@code item} (and its issue). */
    public void bind(@Nullable CatalogItem item, @Nullable Newspaper issue) {
        this.item = item;
        this.issue = issue;
        setVisibility(item == null ? GONE : VISIBLE);
    }
}
