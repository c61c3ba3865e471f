package app.dispatch3;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import app.callbacks2.PublicationDetailsViewModel;
import app.content.ContentSource;
import app.publications.ArticleDialog;

/**
 * The positive button ("include supplements") of the publication details' auto-download prompt:
 * turns delivery of the title's new issues on, supplements included, and applies it to the screen.
 */
public final class DialogPositiveClickDispatcher implements DialogInterface.OnClickListener {
    /** The extra of the delivery settings that asks for supplements too (this edition's name). */
    public static final String EXTRA_INCLUDE_SUPPLEMENTS = "include-supplements";

    public final ArticleDialog target;

    public DialogPositiveClickDispatcher(ArticleDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PublicationDetailsViewModel viewModel = target.viewModel;
        if (viewModel == null) {
            return;
        }
        ContentSource.Settings current = viewModel.contentSettings;
        Map<String, String> extras = new HashMap<>();
        if (current != null && current.extras != null) {
            extras.putAll(current.extras);
        }
        extras.put(EXTRA_INCLUDE_SUPPLEMENTS, "true");
        viewModel.contentSettings = new ContentSource.Settings(
                current != null ? current.sourceId : viewModel.cid, true, current != null && current.restore, extras);
        viewModel.refreshSettings();
        viewModel.setLoading(false);
    }
}
