package text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that first offers a tapped link to a listener: when the listener answers true
 * the tap is handled and the URL is not opened; otherwise the link opens as usual.
 */
public class LinkMovement extends LinkMovementMethod {

    /** Called with the text view and the URL of the tapped link; true = handled. */
    public interface OnLinkClickListener {
        boolean onLinkClick(TextView widget, String url);
    }

    /** Told of a tapped link's URL (PaymentCallback: the sign-in link of the payment options). */
    public interface Listener {
        void onLinkClick(String url);
    }

    private final OnLinkClickListener listener;

    public LinkMovement(OnLinkClickListener listener) {
        this.listener = listener;
    }

    public static LinkMovement create(OnLinkClickListener listener) {
        return new LinkMovement(listener);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0 && listener.onLinkClick(widget, links[0].getURL())) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
