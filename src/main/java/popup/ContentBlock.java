package popup;

import android.content.Context;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

/** A block of extra content shown with an article's details (e.g. a related article). */
public interface ContentBlock {
    /** The block's view for {@code detailsView}. */
    View createView(Context context, ArticleDetailsView detailsView);
}
