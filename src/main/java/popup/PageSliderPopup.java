package popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.pageslider.PageSliderLoader;
import com.evsanor.dravino.android.pageslider.PageSliderView;

import java.util.concurrent.Callable;

/**
 * The reader's page slider in a drop-down (app.callbacks3.CallbackDispatcher kind 1, the reader's
 * PageSlider event): a strip of the item's pages; a tapped page goes to the listener. The item comes
 * from {@link #setItemCallback}, after the popup is shown; its pages are loaded then, and the loading
 * stops when the popup is dismissed.
 */
public class PageSliderPopup extends PopupWindow {
    public final PageSliderView sliderView;
    private PageSliderLoader loader;

    public PageSliderPopup(Context context, PageSliderView.Listener listener) {
        super(new PageSliderView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sliderView = (PageSliderView) getContentView();
        sliderView.setListener(listener);
        setOutsideTouchable(true);
        setOnDismissListener(() -> {
            if (loader != null) {
                loader.cancel();
                loader = null;
            }
        });
    }

    /** Shows the pages of the item the callback gives (none when it gives none). */
    public void setItemCallback(Callable<? extends Newspaper> itemCallback) {
        Newspaper item;
        try {
            item = itemCallback.call();
        } catch (Exception e) {
            item = null;
        }
        if (loader != null) {
            loader.cancel();
        }
        if (item == null) {
            loader = null;
            sliderView.update(null);
            return;
        }
        loader = new PageSliderLoader(item, sliderView);
        loader.load();
    }
}
