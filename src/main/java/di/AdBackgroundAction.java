/*
 * Runs as the loading callback of the interstitial ad view (see ArticlesObserver). It hides both
 * toolbars and draws the current article's ad foreground into a bitmap, which becomes the ad
 * background image. It then makes the ad frame layout and the progress indicator visible and sets
 * the close button to dismiss the ad.
 */
package di;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.dispatch.AdBackgroundRunnable;
import kotlin.Unit;

public final class AdBackgroundAction extends Lambda<Unit> implements Function0<Unit> {
    public final ArticlesView articlesView;

    // Hides the toolbars and shows a snapshot of the current article behind the loading ad.
    @Override
    public Unit invoke() {
        // 8 is View.GONE and 0 is View.VISIBLE, here and below.
        this.articlesView.bottomToolbar.setVisibility(8);
        this.articlesView.getTopToolbar().setVisibility(8);
        ArticlesView articlesView = this.articlesView;
        ArticleDetailsView articleView = articlesView.currentArticleView;
        Bitmap bitmap;
        // With no current article view, the drawable wraps a null bitmap.
        if (articleView == null) {
            bitmap = null;
        } else {
            // The width comes from adForeground and the height from dynamicContentContainer;
            // ARGB_8888 keeps transparency.
            bitmap = Bitmap.createBitmap(articleView.adForeground.getWidth(), articleView.dynamicContentContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            articleView.adForeground.draw(canvas);
        }
        BitmapDrawable drawable = new BitmapDrawable(articlesView.getResources(), bitmap);
        ImageView background = (ImageView) articlesView.findViewById(R.id.adBackground);
        background.setBackground(drawable);
        // Posted to the image view's queue, so the runnable runs later on the UI thread with the
        // drawable, bitmap and views it holds.
        background.post(new AdBackgroundRunnable(drawable, articlesView, bitmap, background));
        this.articlesView.findViewById(R.id.adFrameLayout).setVisibility(0);
        this.articlesView.findViewById(R.id.progress).setVisibility(0);
        View closeButton = this.articlesView.findViewById(R.id.adClose);
        ArticlesView articlesView1 = this.articlesView;
        // Type 1 makes the listener close the ad instead of opening the next article.
        closeButton.setOnClickListener(new ArticleNavClickListener(articlesView1, 1));
        return Unit.INSTANCE;
    }

    public AdBackgroundAction(ArticlesView articlesView) {
        super(0);
        this.articlesView = articlesView;
    }
}
