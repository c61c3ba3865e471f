/*
 * Holds an ArticlePopup as the receiver for CreatePageSetContextView callbacks, and declares no
 * method bodies of its own.
 */
package app.articledetails;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.view.CreatePageSetContextView;

public class ReadingContextListener implements CreatePageSetContextView.Listener {
    public final ArticlePopup host;

    public ReadingContextListener(ArticlePopup articlePopup) {
        this.host = articlePopup;
    }
}
