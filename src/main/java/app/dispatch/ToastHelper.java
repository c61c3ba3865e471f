/*
 * Shows a toast whose text is resolved through one context while the toast is shown on another.
 */
package app.dispatch;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

  public static void showToast(Context appContext, int resourceId, Context context, int duration) {
    Toast.makeText(context, appContext.getString(resourceId), duration).show();
  }
}
