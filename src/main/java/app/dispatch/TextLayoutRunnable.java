package app.dispatch;

import android.view.View;

/**
 * Posted after an article row's title was laid out and the text under it was refitted (line counts,
 * sizes): lays the row's views out again so the new line limits take effect. A null view is skipped.
 */
public final class TextLayoutRunnable implements Runnable {
    private final View titleView;
    private final View extraTextView;
    private final View contentView;
    private final View footerView;

    public TextLayoutRunnable(View titleView, View extraTextView, View contentView, View footerView) {
        this.titleView = titleView;
        this.extraTextView = extraTextView;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    @Override
    public void run() {
        relayout(contentView);
        relayout(titleView);
        relayout(extraTextView);
        relayout(footerView);
    }

    private static void relayout(View view) {
        if (view != null) {
            view.invalidate();
            view.requestLayout();
        }
    }
}
