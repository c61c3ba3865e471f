package pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evsanor.dravino.android.core.mylibrary.PageLayout;

/**
 * The tap layer over a printed page: it knows the page's article boxes and reports a tap inside one
 * to its {@link ArticleClickListener}. The page is drawn underneath (the PDF view); this view maps
 * the tap from its own size to the page's layout units.
 */
public class PageLayoutView extends View {

    /** Told which article box of the page was tapped. */
    public interface ArticleClickListener {
        void onArticleClick(PageLayout.ArticleBlock block);
    }

    private PageLayout page;
    private ArticleClickListener articleClickListener;

    public PageLayoutView(Context context) {
        super(context);
    }

    public PageLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(PageLayout page) {
        this.page = page;
    }

    public void setArticleClickListener(ArticleClickListener listener) {
        this.articleClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (page == null || articleClickListener == null || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX() * page.width / getWidth();
            float y = event.getY() * page.height / getHeight();
            PageLayout.ArticleBlock block = page.findArticle(x, y);
            if (block != null) {
                articleClickListener.onArticleClick(block);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
