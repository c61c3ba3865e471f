/*
 * Reacts to each follow-status update for the article dialog's publication. It relabels and
 * recolours the follow button, then shows a snackbar naming the newspaper when the status asks for
 * a notification. All of this hangs off the follow button, so nothing happens while that button is
 * null. The white-text flag is fixed at construction.
 */
package app.publications;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class FollowStatusObserver implements Observer {
    public final ArticleDialog owner;
    public final boolean useWhiteText;

    public FollowStatusObserver(ArticleDialog articleDialog, boolean z) {
        this.owner = articleDialog;
        this.useWhiteText = z;
    }

    @Override
    public final void onChanged(Object obj) {
        String str;
        ArticleDialog articleDialog = this.owner;
        boolean z = this.useWhiteText;
        FavoriteStatus favoriteStatus = (FavoriteStatus) obj;
        Intrinsics.checkNotNullParameter(articleDialog, "this$0");
        Button button = articleDialog.followButton;
        if (button != null) {
            Resources resources = button.getResources();
            button.setText(resources == null ? null : resources.getString(favoriteStatus.isFavorite() ? R.string.following : R.string.follow));
            // White is used when the flag is set or the publication is followed; only an
            // unfollowed status without the flag gets the main green colour.
            button.setTextColor(button.getResources().getColor((z || favoriteStatus.isFavorite()) ? R.color.white : R.color.dravino_main_green));
            Intrinsics.checkNotNullExpressionValue(favoriteStatus, "favoriteStatus");
            // The relabelling above always happens, but the snackbar only appears when the status
            // carries the notification request.
            if (favoriteStatus.getShowNotification()) {
                int i = favoriteStatus.isFavorite() ? R.string.you_are_following : R.string.you_are_no_longer_following;
                Resources resources2 = articleDialog.getResources();
                // If the dialog has no resources, the template falls back to an empty string, so
                // the formatted message is empty too.
                if (resources2 == null || (str = resources2.getString(i)) == null) {
                    str = "";
                }
                Object[] objArr = {favoriteStatus.getNewspaperTitle()};
                String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                // Duration 0 is Snackbar.LENGTH_LONG. The snackbar text is then allowed up to five
                // lines so a long newspaper title can wrap.
                Snackbar snackbar = Snackbar.make(button, format, 0);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                boolean z2 = false;
                View view = articleDialog.anchorView;
                // The snackbar is anchored to the dialog's anchor view only when that view exists
                // and is VISIBLE (0); otherwise it keeps its default position.
                if (view != null && view.getVisibility() == 0) {
                    z2 = true;
                }
                if (z2) {
                    // Move the snackbar's anchor, re-registering its layout listener on the new anchor view
                    View anchor = articleDialog.anchorView;
                    snackbar.setAnchorView(anchor);
                }
                snackbar.show();
            }
        }
    }
}
