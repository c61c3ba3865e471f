/*
 * Shown callback given to the interstitial ad view: it hides the progress indicator and reveals
 * the ad frame and its close button, ending the loading look that AdBackgroundAction set up.
 */
package di;

import android.widget.FrameLayout;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AdShowAction extends Lambda<Unit> implements Function0<Unit> {
    public final ArticlesView articlesView;
    public final FrameLayout adFrame;

    @Override
    public Unit invoke() {
        articlesView.findViewById(R.id.progress).setVisibility(8);
        adFrame.setVisibility(0);
        articlesView.findViewById(R.id.adClose).setVisibility(0);
        return Unit.INSTANCE;
    }

    public AdShowAction(ArticlesView articlesView, FrameLayout adFrame) {
        super(0);
        this.articlesView = articlesView;
        this.adFrame = adFrame;
    }
}
