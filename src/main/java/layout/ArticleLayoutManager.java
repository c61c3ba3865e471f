package layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.articles.Article;

/**
 * Sizes of the feed's article previews. The feed is laid out in columns of columnWidth pixels
 * (two cards side by side get half of it each); a preview's layout is worked out once per article
 * (createLayout) and kept on the article.
 */
public class ArticleLayoutManager {
    /** Screens at least this wide (dp) show more summary lines. */
    static final int WIDE_SCREEN_DP = 600;

    /** The area the feed lays previews out in, in pixels. */
    public final int width;
    public final int height;
    /** The width of one feed column, in pixels. */
    public final int columnWidth;
    private final boolean wideScreen;

    /**
     * @param width  the width of the feed in pixels; 0 takes the screen's width
     * @param height the height of the feed in pixels; 0 takes the screen's height
     */
    public ArticleLayoutManager(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.width = width > 0 ? width : metrics.widthPixels;
        this.height = height > 0 ? height : metrics.heightPixels;
        this.columnWidth = this.width;
        this.wideScreen = this.width / metrics.density >= WIDE_SCREEN_DP;
    }

    /** Works out how an article's preview is laid out in one column. */
    public Layout createLayout(Article article) {
        int summaryLines = TextUtils.isEmpty(article.getSummary()) ? 0 : (wideScreen ? 4 : 3);
        // Pictures are shown in the 16:9 frame of the column.
        return new Layout(columnWidth, columnWidth * 9 / 16, summaryLines);
    }

    /** An article preview's layout: its width, the height of its picture and its summary lines. */
    public static final class Layout {
        public final int width;
        public final int imageHeight;
        public final int summaryLines;

        public Layout(int width, int imageHeight, int summaryLines) {
            this.width = width;
            this.imageHeight = imageHeight;
            this.summaryLines = summaryLines;
        }
    }
}
