package slider;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;

/** One spread of the page slider: the left and right page side by side. */
public class PageSliderViewHolder extends RecyclerView.ViewHolder {

    /** The two pages shown together; either side may be null (the cover stands alone on the right). */
    public static final class Spread {
        public final ArticleSection left;
        public final ArticleSection right;

        public Spread(ArticleSection left, ArticleSection right) {
            this.left = left;
            this.right = right;
        }
    }

    /** One page cell: its page number and section name. */
    public static final class PageView extends TextView {
        private ArticleSection page;
        /** A page has been bound to the cell. */
        public boolean isLoaded;

        public PageView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.DKGRAY);
        }

        public void bind(ArticleSection page) {
            this.page = page;
            refresh(true, false);
        }

        /**
         * Shows the page again. {@code force}: even when already shown; {@code animate}: fade the
         * new content in.
         */
        public void refresh(boolean force, boolean animate) {
            if (isLoaded && !force) {
                return;
            }
            if (page == null) {
                setText(null);
                isLoaded = false;
                return;
            }
            String label = String.valueOf(page.pageNumber);
            if (page.sectionName != null && !page.sectionName.isEmpty()) {
                label = label + "\n" + page.sectionName;
            }
            setText(label);
            isLoaded = true;
            if (animate) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(200L).start();
            }
        }
    }

    public Spread spread = new Spread(null, null);
    public final PageView leftPageView;
    public final PageView rightPageView;

    public PageSliderViewHolder(LinearLayout itemView, PageView leftPageView, PageView rightPageView) {
        super(itemView);
        this.leftPageView = leftPageView;
        this.rightPageView = rightPageView;
    }

    public void bind(Spread spread) {
        this.spread = spread;
        leftPageView.bind(spread.left);
        rightPageView.bind(spread.right);
    }
}
