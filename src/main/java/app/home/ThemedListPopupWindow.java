/*
 * List pop-up shown modal, no wider than the display or Dimens.dp(320), and raised by the default
 * material action-bar height. create() puts the app's Theme_Dravino over the caller's context
 * before building it, and show and dismiss print errors instead of throwing.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.facebook.login.R;

import app.injection.AppContext;
import app.ui.Dimens;
import androidx.appcompat.widget.ListPopupWindow;

public class ThemedListPopupWindow extends ListPopupWindow
{
    /** Told which row of the pop-up list was picked (the reader's page menu: NewspaperView). */
    public interface ItemPickListener
    {
        void onItemPicked(android.view.View view, ThemedListPopupWindow popup, int position);
    }

    public ThemedListPopupWindow(Context themedContext)
    {
        super(themedContext, null, R.attr.listPopupWindowStyle, 0);

        setModal(true);
        setWidth(Math.min(((WindowManager) AppContext.get().context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), Dimens.dp(320)));

        Resources resources = AppContext.get().context.getResources();
        // A negative offset moves the list up by that height, in pixels.
        setVerticalOffset(-resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
    }

    public static ThemedListPopupWindow create(Context context)
    {
        // Callers can pass any context; the wrapper supplies the app theme for the popup's styled
        // attributes.
        ContextThemeWrapper otherContext = new ContextThemeWrapper(context, com.icck.Elespectador.R.style.Theme_Dravino);
        return new ThemedListPopupWindow(otherContext);
    }

    @Override
    public void show()
    {
        try
        {
            // An exception while showing is printed and not rethrown.
            super.show();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss()
    {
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
