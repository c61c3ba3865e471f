package pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that tells its {@link OnPageChangeListener} the page it left and the page it moved to
 * each time another page is selected (by a swipe or in code).
 */
public class PagedView extends ViewPager {

    /** Told of each page change; null: nobody listens. */
    public OnPageChangeListener onPageChangeListener;

    private int lastPosition;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int oldPosition = lastPosition;
                lastPosition = position;
                OnPageChangeListener listener = onPageChangeListener;
                if (listener != null && oldPosition != position) {
                    listener.onPageChanged(oldPosition, position);
                }
            }
        });
    }

    public interface OnPageChangeListener {
        void onPageChanged(int oldPosition, int newPosition);
    }
}
