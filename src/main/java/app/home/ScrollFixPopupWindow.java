/*
 * Popup window that reaches PopupWindow's private mAnchor and mOnScrollChangedListener fields by
 * reflection to put a wrapper around the platform's scroll listener, and prints errors from
 * dismiss instead of throwing. The static block looks both fields up once; the constructor then
 * applies installScrollWorkaround, which any other PopupWindow can be passed to as well. A failed
 * lookup leaves a field null, and popups then keep their original listener.
 */
package app.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.facebook.login.R;

import app.injection.AppContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ScrollFixPopupWindow extends PopupWindow
{

    public static Field anchorField;
    public static Field scrollListenerField;

    /**
     * A lookup failure is printed and swallowed; if mAnchor cannot be found,
     * mOnScrollChangedListener is never looked up.
     */
    static
    {
        try
        {
            anchorField = PopupWindow.class.getDeclaredField("mAnchor");
            if (anchorField != null)
            {
                anchorField.setAccessible(true);
            }

            scrollListenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
            if (scrollListenerField != null)
            {
                scrollListenerField.setAccessible(true);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public ScrollFixPopupWindow(Context context)
    {
        super(context, null, R.attr.listPopupWindowStyle);

        // Runs after super(...), so the listener read from the field is the one the platform set
        // up.
        installScrollWorkaround(this);
    }

    // Wraps the popup's scroll listener so scroll callbacks are ignored once the anchor view is gone.
    public static void installScrollWorkaround(final PopupWindow popup)
    {
        try
        {
            if (anchorField == null)
            {
                return;
            }
            if (scrollListenerField == null)
            {
                return;
            }

            // Captured once; the wrapper calls it only while the anchor is still referenced.
            final ViewTreeObserver.OnScrollChangedListener original = (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(popup);

            scrollListenerField.set(popup, new ViewTreeObserver.OnScrollChangedListener()
            {
                @Override
                public void onScrollChanged()
                {
                    try
                    {
                        WeakReference anchor = (WeakReference) anchorField.get(popup);
                        // mAnchor holds a WeakReference; a null or cleared one skips the call.
                        if (anchor == null || anchor.get() == null)
                        {
                            return;
                        }
                        original.onScrollChanged();
                    }
                    catch (Throwable e)
                    {
                        // Errors in a scroll callback are printed only in debuggable builds and
                        // are never rethrown.
                        if ((AppContext.get().context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        catch (Throwable e)
        {
            // If reading or setting the field fails, the popup keeps whichever listener it had.
            Log.d("PopupWindowEx", "Exception while installing workaround OnScrollChangedListener", e);
        }
    }

    @Override
    public void dismiss()
    {
        // Errors from dismissal are printed instead of thrown.
        try
        {
            super.dismiss();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
